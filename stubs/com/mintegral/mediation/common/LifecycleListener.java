package com.mintegral.mediation.common;

import android.app.Activity;

/** Stand-in for Mintegral mediation's LifecycleListener: the stand-in ads need no lifecycle. */
public class LifecycleListener {
    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
