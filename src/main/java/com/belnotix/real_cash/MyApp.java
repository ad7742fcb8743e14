/*
 * At application start, sets up interstitial and banner mediation handlers and launches two
 * background tasks. Both handlers report their adapter start-up result through log lines, and the
 * banner one also shows a toast. One task fetches the device's public address as text over HTTP,
 * using a URL read from the default preferences. On the main thread it saves that address to the
 * "IP" preferences file, guarded by a flag in the "count" file. The other task collects the
 * non-loopback IPv4 addresses of the device's network interfaces into a task field.
 */
package com.belnotix.real_cash;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.mintegral.mediation.common.listener.MediationAdapterInitListener;
import com.mintegral.mediation.out.handler.MediationBannerHandler;
import com.mintegral.mediation.out.handler.MediationInterstitialHandler;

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

public class MyApp extends Application {

    /**
     * Both handlers are held in fields, so they live as long as the Application object.
     */
    private MediationBannerHandler mediationBannerHandler;
    private MediationInterstitialHandler mediationInterstitialHandler;
    Context context;
    String ip;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the address lookups before the ad handlers are built; both tasks do their work
        // off the main thread, so onCreate does not wait on network I/O.
        updateIP();
        mediationInterstitialHandler = new MediationInterstitialHandler();
        // The listener only logs the outcome; nothing here retries when start-up fails.
        mediationInterstitialHandler.setMediationAdapterInitListener(new MediationAdapterInitListener() {
            @Override
            public void onInitSucceed() {
                Log.e("interstitial", "onInitSucceed");
            }
            @Override
            public void onInitFailed() {
                Log.e("interstitial", "onInitFailed");
            }
        });

        mediationBannerHandler = new MediationBannerHandler();
        mediationBannerHandler.setMediationAdapterInitListener(new MediationAdapterInitListener() {
            @Override
            public void onInitSucceed() {
                // The toast uses the Application as its context, since no activity is involved at
                // this point.
                Toast.makeText(MyApp.this,"onInitSucceed",Toast.LENGTH_LONG).show();
                Log.e("banner", "onInitSucceed");
            }
            @Override
            public void onInitFailed() {
                Toast.makeText(MyApp.this,"onInitFailed",Toast.LENGTH_LONG).show();
                Log.e("banner", "onInitFailed");
            }
        });
    }

    private void updateIP() {
        // SimpleHttpTask gets the Application as its Context, which it uses only to reach the
        // default preferences.
        new SimpleHttpTask(MyApp.this).execute();
        new AndIPTask().execute();
    }

    private class SimpleHttpTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs them in that order,
         * with the second on the main thread.
         */
        String extIP;
        private final Context context;

        public SimpleHttpTask(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            // A blocking HTTP call, which is why it runs on the worker thread; null means no
            // usable response arrived.
            extIP = getCurrentIP(context);

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (extIP==null) {
                Log.i("Your IP is : ", "null");
            }else{
                if (extIP!=null) {
                    Log.i("Your IP is : ", extIP);
                    // "count1" reads as 0 when the key has never been written and becomes 1 after
                    // the save below.
                    SharedPreferences sharedPreferences=getSharedPreferences("count",MODE_PRIVATE);
                    int done=sharedPreferences.getInt("count1",0);
                    // Only the first IP ever fetched is stored
                    if(done==0) {
                        // The address and the flag live in separate files and are written with
                        // apply, which persists asynchronously; the two writes are separate
                        // commits.
                        SharedPreferences.Editor preferences = getSharedPreferences("IP", MODE_PRIVATE).edit();
                        preferences.putString("ip", extIP);
                        preferences.apply();
                        SharedPreferences.Editor prefs = getSharedPreferences("count", MODE_PRIVATE).edit();
                        prefs.putInt("count1", 1);
                        prefs.apply();
                    }
                }
            }
        }
    }

    private class AndIPTask extends AsyncTask<Void, Void, Void>
    {
        String andIP;

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            // Only reads local interface data, and the result stays in andIP.
            andIP = getAndroidIP();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
        }
    }

    private String getAndroidIP()
    {
        String ip = "";
        try
        {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements())
            {
                NetworkInterface networkInterface = enumNetworkInterfaces
                        .nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface
                        .getInetAddresses();
                while (enumInetAddress.hasMoreElements())
                {
                    InetAddress inetAddress = enumInetAddress.nextElement();

                    if (inetAddress.isLoopbackAddress())
                    {
                        continue;
                    }
                    // IPv6 addresses fail this test, so only Inet4Address entries reach the
                    // result.
                    if (inetAddress instanceof Inet4Address)
                    {
                        ip += inetAddress.getHostAddress() + "\n";
                    }
                }
            }
        }
        catch (SocketException e)
        {
            return null;
        }
        return ip;
    }



    /**
     * Returns the response body as text. It returns null on any exception, on a missing entity, or
     * when the declared length is unknown (-1) or is 1024 bytes or more.
     */
    private String getCurrentIP(Context context)
    {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The URL comes from "remoteurl"; when that gives the empty default, the code falls back
        // to "remoteurllist" and then to a built-in address.
        String url = prefs.getString("remoteurl", "");

        if(url == "")
        {
            url = prefs.getString("remoteurllist", "http://wtfismyip.com/text");
        }

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try
        {
            HttpGet httpRequest = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            HttpEntity httpEntity = httpResponse.getEntity();

            if(httpEntity != null)
            {
                long length = httpEntity.getContentLength();

                // Example: a response whose length is not declared reports -1 and is rejected, as
                // is a 2048-byte body; a 14-byte body is read and returned.
                if(length != -1 && length < 1024)
                {
                    return EntityUtils.toString(httpEntity);
                }
            }
        }
        catch(Exception e){}
        finally
        {
            // Runs after success, failure and the early return alike, releasing the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }



}
