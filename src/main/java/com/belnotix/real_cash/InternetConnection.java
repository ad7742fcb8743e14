/*
 * Runs as a started service that listens for the system connectivity broadcast between onCreate
 * and onDestroy. On each change it sends the app's own status action with an online_status extra
 * of "true" when the active network is connected or connecting, and "false" otherwise, including
 * when there is no active network at all.
 */
package com.belnotix.real_cash;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * Follows the device's connectivity while it runs and sends Constants.broadcastString with
 * online_status "true" or "false" on each change.
 */
public class InternetConnection extends Service {

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            Intent status = new Intent(Constants.broadcastString);
            status.putExtra("online_status", String.valueOf(netInfo != null && netInfo.isConnectedOrConnecting()));
            sendBroadcast(status);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the single registration in onCreate, so the receiver lives
        // exactly as long as the service.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}
