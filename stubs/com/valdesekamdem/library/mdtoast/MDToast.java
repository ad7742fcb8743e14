package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for MaterialDesign-Toast's MDToast: a plain toast with the text, for the length given. */
public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
