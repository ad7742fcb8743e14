package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Stand-in for StartApp's interstitial StartAppAd (an ad service, not rebuilt): shows nothing.
 * An ad shown with a listener is reported as displayed, which is where the screens credit rewards.
 */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adDisplayed(this);
    }
}
