/*
 * Runs on a background thread to fetch the device's public IP as plain text over HTTP. When one
 * comes back, it stores it under "ipinfo" in the "IPInfo" preferences. Then, on the UI thread, it
 * dismisses the given progress dialog, starts SplashScreen and finishes the calling activity, so
 * the app moves on whether or not the lookup succeeded. The activity and dialog are held for the
 * thread's life, and the final steps go through runOnUiThread because views and activities must be
 * touched on the main thread.
 */
package com.belnotix.real_cash.progressba;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnotix.real_cash.SplashScreen;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

/**
 * Looks up the public IP, keeps it in "IPInfo", then closes the dialog and opens SplashScreen,
 * whether or not the lookup answered.
 */
public class IPInfoThread extends Thread {
    private final Activity activity;
    private final ProgressDialog progressDialog;

    public IPInfoThread(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        String ip = getCurrentIP();
        if (ip != null) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("IPInfo", Context.MODE_PRIVATE).edit();
            editor.putString("ipinfo", ip);
            editor.apply();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                activity.startActivity(new Intent(activity, SplashScreen.class));
                activity.finish();
            }
        });
    }

    private String getCurrentIP() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The address comes from the default preferences: "remoteurl" when set and non-empty,
        // otherwise "remoteurllist", otherwise a built-in address.
        String url = prefs.getString("remoteurl", "");
        if (url.isEmpty()) {
            url = prefs.getString("remoteurllist", "http://wtfismyip.com/text");
        }
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            HttpEntity entity = response.getEntity();
            // Only a body whose length is declared and under 1024 bytes is read. An unknown
            // length, a larger reply or any exception gives null, and the connection manager is
            // shut down in every case.
            if (entity != null && entity.getContentLength() != -1 && entity.getContentLength() < 1024) {
                return EntityUtils.toString(entity);
            }
        } catch (Exception e) {
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }
}
