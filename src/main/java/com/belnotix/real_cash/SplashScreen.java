/*
 * Shows an animated splash, records the device's public IP, then routes to MainActivity or SignIn.
 * onCreate starts two background IP lookups and the InternetConnection service, then either
 * schedules navigation when online or shows an offline image. While resumed, broadcastReceiver
 * listens for the Constants action and swaps between the splash views and that image; coming back
 * online from the offline image triggers the same delayed navigation. The public IP is saved in
 * the Splaship preferences, while the local IPv4 scan result stays inside its task.
 */
package com.belnotix.real_cash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SplashScreen extends AppCompatActivity {

    Animation topAnim , bottomAnim;
    TextView countdown;
    CountDownTimer count;
    private ImageView imageviewid;
    private TextView textviewid;
    /**
     * Read once in onCreate from RealCash; gotosecond uses it to choose between MainActivity and
     * SignIn.
     */
    boolean islogin;
    ImageView ImageMain;

    String telegramlink;

    int vpn ;

    IntentFilter intentFilter;


    /**
     * Any online_status value other than "true" is treated as offline.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.broadcastString)) {
                if (intent.getStringExtra("online_status").equals("true")) {

                    // Back online after starting offline: go on as an online start does
                    if (ImageMain.getVisibility() == View.VISIBLE) {
                        gotosecond();
                    }
                    // The visibility check above must run before these lines hide ImageMain. Once
                    // it is hidden, later online broadcasts no longer schedule another navigation.
                    imageviewid.setVisibility(View.VISIBLE);
                    textviewid.setVisibility(View.VISIBLE);
                    ImageMain.setVisibility(View.GONE);

                } else {

                    imageviewid.setVisibility(View.GONE);
                    textviewid.setVisibility(View.GONE);
                    ImageMain.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Turns off the ad SDK's own splash so only this screen's views appear at launch.
        StartAppAd.disableSplash();

        // Runs before the views are looked up, which is fine because the lookup tasks touch only
        // preferences and their own fields, not views.
        updateIP();



        imageviewid = findViewById(R.id.imageviewid);
        textviewid = findViewById(R.id.textviewid);

        topAnim = AnimationUtils.loadAnimation(this,R.anim.top_animation);
        bottomAnim = AnimationUtils.loadAnimation(this,R.anim.buttom_animation);

        imageviewid.setAnimation(topAnim);
        textviewid.setAnimation(bottomAnim);

        countdown = findViewById(R.id.coundown);

        ImageMain = findViewById(R.id.ImageMain);

        intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.broadcastString);

        startService(new Intent(this, InternetConnection.class));


        SharedPreferences sharedPreferences = getSharedPreferences("RealCash",MODE_PRIVATE);
        islogin = sharedPreferences.getBoolean("islogin",false);


        // Online schedules navigation at once. Offline only shows the image and waits for the
        // receiver to report a connection.
        if(isOnline(this.getApplication())){

            imageviewid.setVisibility(View.VISIBLE);
            textviewid.setVisibility(View.VISIBLE);
            ImageMain.setVisibility(View.GONE);

            gotosecond();

        } else  if (!(isOnline(this.getApplication()))){

            imageviewid.setVisibility(View.GONE);
            textviewid.setVisibility(View.GONE);
            ImageMain.setVisibility(View.VISIBLE);
        }
    }

        /**
         * Both branches post to a Handler on the main looper. After 4000 ms the chosen screen
         * starts and this one finishes. Each call posts its own launch, which is why the receiver
         * guards its call.
         */
        public void gotosecond(){

        if (islogin){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(getApplicationContext() , MainActivity.class));
                    finish();

                }
            },4000);

        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(getApplicationContext() , SignIn.class));
                    finish();

                }
            },4000);

        }

    }



    public boolean isOnline(Context context) {



        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network counts as offline; a network that is still connecting already counts
        // as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause, so connectivity broadcasts
        // sent while paused are missed and not replayed.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
        super.onPause();
    }
    private void updateIP(){
        // execute() uses AsyncTask's default serial executor, so AndIPTask starts only after
        // SimpleHttpTask's background work ends.
        new SimpleHttpTask(this).execute();
        new AndIPTask().execute();
    }

    private class SimpleHttpTask extends AsyncTask<Void,Void,Void> {
        String extIP;
        private final Context context;

        public SimpleHttpTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Void doInBackground(Void... params){
            extIP = getCurrentIP(context);
            return null;
        }

        /**
         * Runs on the main thread. Only a non-null result is saved, so a failed lookup keeps any
         * earlier value under splaship.
         */
        protected void onPostExecute(Void param){
            if (extIP == null) {
                Log.i("Your IP is : ", "null");
            }else if (extIP != null){
                Log.i("Your IP is : ",extIP);
                SharedPreferences sharedPreferences = getSharedPreferences("Splaship", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();

                myEdit.putString("splaship",extIP);
                myEdit.apply();
            }
        }
    }

    private class AndIPTask extends AsyncTask<Void,Void,Void> {
        String andIP;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Void doInBackground(Void... params){
            andIP = getAndroidIP();
            return null;
        }

        protected void onPostExecute(Void param){
        }
    }


    /**
     * Walks every interface and address, skips loopback, and appends each IPv4 address followed by
     * a newline; for example, addresses A and B give "A\nB\n". With no such address the result is
     * an empty string, and a SocketException gives null.
     */
    private String getAndroidIP(){
        try {
            String ip = "";
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces
                        .nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface
                        .getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress
                            .nextElement();

                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    if (inetAddress instanceof Inet4Address) {
                        ip += inetAddress.getHostAddress() + "\n";
                    }
                }
            }
            return ip;
        } catch (SocketException ex) {
            return null;
        }
    }

    /**
     * The URL comes from default preferences: remoteurl when set, otherwise remoteurllist,
     * otherwise the built-in fallback.
     */
    private String getCurrentIP(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String remoteURL = prefs.getString("remoteurl", "");
        if (remoteURL == "") {
            remoteURL = prefs.getString("remoteurllist", "http://wtfismyip.com/text");
        }

        String ip = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(remoteURL);
            HttpResponse responseGet = httpClient.execute(get);

            HttpEntity resEntityGet = responseGet.getEntity();
            if (resEntityGet != null) {
                long entL = resEntityGet.getContentLength();
                // The body is read only when the server declares a length below 1024 bytes. An
                // unknown length (-1), a larger body, a missing entity or any exception leaves ip
                // null.
                if (entL == -1L || entL >= 1024L) {
                    ip = null;
                } else {
                    ip = EntityUtils.toString(resEntityGet);
                }
            }
        } catch (Exception e) {
        } finally {
            // Shutting down in finally releases the connection on every path, including after a
            // caught exception.
            httpClient.getConnectionManager().shutdown();
        }
        return ip;


    }
}
