/*
 * Wraps an AlertDialog that shows the loader_dialog layout on a transparent window. Build it once
 * per activity, then call show and dismiss as often as needed.
 */
package com.belnotix.real_cash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

/**
 * Shows a custom loading dialog with a transparent background.
 */
public class Loader {
    private AlertDialog alertDialogRW;

    /**
     * isCancelable decides whether back press or an outside tap can close the dialog.
     * requireNonNull throws if the created dialog has no window.
     */
    public Loader(Activity activity, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.loader_dialog, null));

        alertDialogRW = builder.create();
        Objects.requireNonNull(alertDialogRW.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogRW.setCancelable(isCancelable);
    }

    /**
     * Both guards make repeated calls harmless: show on a visible dialog, or dismiss on a hidden
     * one, does nothing.
     */
    public void show() {
        if (alertDialogRW != null && !alertDialogRW.isShowing())
            alertDialogRW.show();
    }

    public void dismiss() {
        if (alertDialogRW != null && alertDialogRW.isShowing())
            alertDialogRW.dismiss();
    }
}
