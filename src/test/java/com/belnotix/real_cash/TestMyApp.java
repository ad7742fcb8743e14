package com.belnotix.real_cash;

import android.preference.PreferenceManager;

import org.robolectric.shadows.ShadowMediaPlayer;

import publicip.PublicIpServer;

/**
 * Replaces MyApp in tests and the start: points the public-IP lookups at the stand-in server on
 * this machine first, and lets the host play the app's sounds.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        // The host has no sound device: every sound is taken as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("remoteurl", PublicIpServer.start()).commit();
        super.onCreate();
    }
}
