/*
 * Runs a watch-ads-for-points screen: a tap on the watch button checks for an active VPN
 * interface, reads the remaining ad count from the "RealCash" preferences and opens a reward
 * dialog. Its collect button waits 1.5 seconds and then shows either a Mintegral mediation
 * interstitial or a StartApp ad. When that ad is displayed or closed, addpoint takes one from the
 * stored count and adds the reward points, and showads starts a 20-second lock on the button. When
 * the count reaches zero, waitforwatch stores the end of a two-hour wait in the "watchtime"
 * preferences. Broadcasts carrying an online status switch between the main layout and an offline
 * image.
 */
package com.belnotix.real_cash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mintegral.mediation.common.LifecycleListener;
import com.mintegral.mediation.common.bean.AdSource;
import com.mintegral.mediation.common.listener.MediationAdapterInitListener;
import com.mintegral.mediation.common.listener.MediationAdapterInterstitialListener;
import com.mintegral.mediation.out.handler.MediationBannerHandler;
import com.mintegral.mediation.out.handler.MediationInterstitialHandler;
import com.mintegral.mediation.out.handler.MediationRewardVideoHandler;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity whose state sits mostly in the "RealCash" SharedPreferences file, so counts and points
 * carry over between launches; the fields below are working copies refreshed in onResume.
 */
public class WatchVideo extends AppCompatActivity {
    LinearLayout watchads ;
    TextView tv_watchads ;
    ImageView backbtn;
    CountDownTimer countDownTimer;
    /**
     * watchadscount mirrors the stored "watchadscount" and picks which ad network the collect
     * button uses; point is read in onResume and is the base that addpoint adds to;
     * watchads_completed and install_completed are loaded in onResume only.
     */
    int watchadscount,point,watchads_completed,install_completed;
    Button load,show;
    /**
     * dollarcount is loaded from preferences in onResume; dollar_for_install is fixed at 0.01 in
     * onCreate.
     */
    float dollar_for_install,dollarcount;
    /**
     * Points granted per ad (20, set in onCreate), used both in the dialog text and in addpoint.
     */
    int watch_video_point;
    TextView tv_watchcount ;
    /**
     * Built in onCreate and registered with broadcastReceiver in onResume, so onCreate must run
     * first.
     */
    IntentFilter intentFilter;
    /**
     * Progress indicator shown during the 1.5-second delay before an ad and dismissed once the ad
     * shows or fails.
     */
    Loader loader;
    RelativeLayout main;
    ImageView ImageMain;
    ImageView header_image;
    RecyclerView rvh;
    Banner startAppCoverVidio;
    /**
     * Replaced with a new instance on every initManagerInterstitial call, including each countdown
     * tick, so a call always acts on the latest handler.
     */
    MediationInterstitialHandler mediationInterstitialHandler;
    /**
     * Taken from the current interstitial handler; it stays null until initManagerInterstitial has
     * run once, which is why onResume and onPause check it.
     */
    private LifecycleListener lifecycleListener;
    private MediationRewardVideoHandler mediationRewardVideoHandler;
    private MediationBannerHandler mediationBannerHandler;
    boolean in = false;
    /**
     * True while the 20-second countdown ticks; onBackPressed refuses to leave while it is set.
     */
    boolean isrunning = false;
    private String TAG = getClass().getSimpleName();
    StartAppAd startAppAd = null;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        // Shows a StartApp ad as soon as the screen opens, through the static helper that needs no
        // instance.
        StartAppAd.showAd(getApplicationContext());
        watchads = findViewById(R.id.watchads);
        tv_watchads = findViewById(R.id.tv_watchads);
        tv_watchcount = findViewById(R.id.tv_watchcount);
        backbtn = findViewById(R.id.backbtn);
        startAppCoverVidio = findViewById(R.id.startAppCoverVidio);

        loader = new Loader(WatchVideo.this,false);

        // Both values are fixed here rather than read from preferences, so every ad is worth 20
        // points.
        dollar_for_install = 0.01f;
        watch_video_point = 20;
        main = findViewById(R.id.main);
        ImageMain = findViewById(R.id.ImageMain);
        header_image = findViewById(R.id.nativeads);
        rvh = findViewById(R.id.rvh);

      // Passes the header RecyclerView and image to Adclass to fill the top of the screen.
      new Adclass().intiManagerStartIoNativeadsheader(WatchVideo.this,rvh,header_image);
        // Initialised up front so mediationInterstitialHandler is not null by the first collect
        // tap; if it were null, mintegralshow would only log an error.
        initManagerInterstitial();
        // The filter matches only Constants.broadcastString, the same action broadcastReceiver
        // tests before reading the online status.
        intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.broadcastString);
        startService(new Intent(this, InternetConnection.class));
        // Sets the first online or offline view from the current connection, because the receiver
        // only changes it when a broadcast arrives.
        if (isOnline(getApplication())){
            main.setVisibility(View.VISIBLE);
            ImageMain.setVisibility(View.GONE);
        }else {
            main.setVisibility(View.GONE);
            ImageMain.setVisibility(View.VISIBLE);
        }
        // The banner listener only shows toasts for each banner event; it does not affect points
        // or counts.
        startAppCoverVidio.loadAd();
        startAppCoverVidio.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Toast.makeText(WatchVideo.this, "Banner Recieved", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Toast.makeText(WatchVideo.this, "Banner Recieved failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick(View view) {
                Toast.makeText(WatchVideo.this, "Banner Recieved clicked", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onImpression(View view) {
                Toast.makeText(WatchVideo.this, "Banner Recieved impretion counted", Toast.LENGTH_SHORT).show();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through onBackPressed so the timer guard there
                // also applies.
                onBackPressed();
            }
        });



        // Main reward flow: VPN check, then remaining-count check, then the reward dialog whose
        // collect button triggers the ad and the credit.
        watchads.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A StartApp ad is shown on every tap, before any check decides whether the reward
                // flow goes on.
                StartAppAd.showAd(getApplicationContext());
                // checkvpn returns false when no "tun0" interface is up; in that case only the
                // warning dialog is shown and no ad or points follow.
                if(!checkvpn()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchVideo.this);
                    builder.setTitle("Warning...");
                    builder.setMessage(getResources().getString(R.string.vpnnot));
                    // Not cancelable, so the warning closes only through one of its two buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton("More Info", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();
                            // Opens the page in whatever app handles ACTION_VIEW for the URI,
                            // after closing the dialog.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=0DREhh8wRs8&t=25s")));
                            MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("Cencle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                           dialogInterface.dismiss();

                        }
                    });
                    builder.create().show();



                }else{
                    // Read from preferences rather than the field so the value written by the last
                    // addpoint is used.
                    watchadscount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("watchadscount", 0);
                    // Zero means no ads are left; the tap ends here with a toast and no dialog.
                    if (watchadscount == 0)
                    {
                        MDToast.makeText(WatchVideo.this, "No more for now", MDToast.LENGTH_LONG).show();
                        return;
                    }
                    // Starts loading the interstitial while the user reads the dialog, so it has
                    // time to be ready before collect is tapped.
                    if (mediationInterstitialHandler != null) {
                        mediationInterstitialHandler.load("");
                    }
                    StartAppAd.showAd(getApplicationContext());

                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(WatchVideo.this);
                    // Inflated against the content view with attachToRoot false, so layout params
                    // resolve but the dialog, not the activity, holds the view.
                    final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, findViewById(android.R.id.content), false);
                    TextView wincointext = dialogView.findViewById(R.id.wincointext) ;
                    // With watch_video_point at 20 the text reads "Congratulation / You Win 20
                    // point".
                    wincointext.setText("Congratulation \n You Win " + watch_video_point+" point");
                    builder.setView(dialogView);
                    RecyclerView rv = dialogView.findViewById(R.id.recycler_view);
                    // Fills the dialog's RecyclerView with native ads through Adclass.
                    new Adclass().intiManagerStartIoNativeads(WatchVideo.this,rv);

                    final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                    // Transparent window background so only the custom layout's own shape is
                    // drawn.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    // Non-cancelable, so the dialog closes only in mintegralshow or in
                    // startAppshow's adDisplayed, not by back press or an outside tap.
                    alertDialog.setCancelable(false);

                    final Button collectid = dialogView.findViewById(R.id.collectid) ;
                    // Odd counts show a Mintegral interstitial, even counts a StartApp ad
                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only counts 1 to 20 start an ad; any other value leaves the tap
                            // without effect. Each branch shows the loader and posts the ad call
                            // 1500 ms later on the main thread's Handler, so the dialog stays open
                            // while the loader shows.
                            if (watchadscount == 1) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }

                            else if (watchadscount == 2) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 3) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 4) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 5) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }

                            else if (watchadscount == 6) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 7) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 8) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 9) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }

                            else if (watchadscount == 10) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 11) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 12) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 13) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }

                            else if (watchadscount == 14) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 15) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }

                            else if (watchadscount == 16) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 17) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 18) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                            else if (watchadscount == 19) {
                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mintegralshow(alertDialog);
                                    }
                                }, 1500);
                            }

                            else if (watchadscount == 20) {

                                loader.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAppshow(alertDialog);
                                    }
                                }, 1500);
                            }
                        }
                    });
                }



            }
        });
    }

    /**
     * Registration here is paired with unregisterReceiver in onPause, so the receiver is live only
     * while the screen is in front.
     */
    @Override
    public void onResume() {
        registerReceiver(broadcastReceiver,intentFilter);
        // Refreshes the count and label each time the screen returns, picking up changes made
        // while it was hidden.
        watchadscount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("watchadscount", 0);
        tv_watchcount.setText(watchadscount + "");
        point = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("point", 0);
        watchads_completed = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("watchads_completed", 0);
        install_completed = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("install_completed", 0);
        dollarcount = getSharedPreferences("RealCash", MODE_PRIVATE).getFloat("dollarcount", 0);
        // A count of zero starts the two-hour wait; a wait already in progress keeps its original
        // end.
        if (watchadscount == 0) {
            waitforwatch();
        }else if(watchadscount < 0 ){
            SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
            editor.putInt("watchadscount", 1);
            editor.apply();
        }
        super.onResume();
        // Forwards the resume to the mediation adapter after the activity's own resume has run.
        if (lifecycleListener != null) {
            lifecycleListener.onResume(this);
        }
    }

    /**
     * Does not call super: back always opens MainActivity and finishes this screen, except while
     * the countdown runs.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (isrunning){
            MDToast.makeText(getApplicationContext(),"Please wait to Complete Timer...",Toast.LENGTH_SHORT).show();
        }else{
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
            if (in) {
            }
        }

    }

    /**
     * Locks the watch button for 20 seconds, ticking once a second; the tick text is whole seconds
     * left, so 15400 ms remaining shows "15".
     */
    public void countdown() {
        countDownTimer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each tick builds a fresh interstitial handler, so over one countdown about
                // twenty handlers replace one another.
                initManagerInterstitial();
                tv_watchads.setText(String.valueOf(millisUntilFinished / 1000));
                // Disabling and the running flag are set on every tick rather than once, so they
                // hold from the first tick until onFinish.
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isrunning = true;

            }

            // Restores the button text and clickability and clears the flag that blocks the back
            // key.
            public void onFinish() {
                StartAppAd.showAd(getApplicationContext());
                isrunning = false;
                tv_watchads.setText("WATCH ADS");
                watchads.setEnabled(true);
                watchads.setClickable(true);
                // Re-read from preferences because addpoint decremented the stored value; reaching
                // zero here starts the two-hour wait.
                watchadscount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("watchadscount", 0);
                if (watchadscount == 0) {
                    waitforwatch();
                }
            }
        }.start();
    }

    // Stores the time two hours from now, when watching becomes available again; a wait that is
    // still running keeps its end
    public void waitforwatch() {
        // The end time is stored as a string; the default "0" parses to zero, which is never in
        // the future, so the first call always writes a new end.
        if (Long.parseLong(getSharedPreferences("watchtime", MODE_PRIVATE).getString("watchtime", "0")) > System.currentTimeMillis()) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences("watchtime", MODE_PRIVATE).edit();
        // 7200000 ms is 2 × 60 × 60 × 1000, added to the current epoch milliseconds.
        Long t = System.currentTimeMillis() + 7200000;
        editor.putString("watchtime", "" + t);
        // commit writes synchronously, so the end time is on disk before the method returns.
        editor.commit();
    }

    // A VPN is considered active when a "tun0" interface is up
    public boolean checkvpn() {
        // Collects names of interfaces that are up; a failure while listing them is caught and
        // leaves the list partly filled or empty, which makes the result false.
        List<String> networkList = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ex) {

        }
        return networkList.contains("tun0");
    }
    /**
     * Uses the active network: no active network gives null and therefore false, and a network
     * still connecting already counts as online.
     */
    public boolean isOnline(Context contex) {
        ConnectivityManager connectivityManager = (ConnectivityManager) contex.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume; both run on every pause and resume, so the
        // receiver is never registered twice.
        unregisterReceiver(broadcastReceiver);
        if (lifecycleListener != null) {
            lifecycleListener.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks do not keep updating views and rebuilding handlers
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The extra "online_status" must be the string "true" to show the main layout; any other value
     * shows the offline image.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.broadcastString)) {
                if (intent.getStringExtra("online_status").equals("true")){
                    main.setVisibility(View.VISIBLE);
                    ImageMain.setVisibility(View.GONE);
                }else {
                    main.setVisibility(View.GONE);
                    ImageMain.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Shows a StartApp ad through a new local instance that shadows the startAppAd field. Points
     * are credited as soon as the ad is displayed, not when it is closed.
     */
    private void startAppshow(final androidx.appcompat.app.AlertDialog alertDialog) {
        StartAppAd  startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                loader.dismiss();
                // The reward dialog is closed only on success; on adNotDisplayed it stays open, so
                // the user can tap collect again.
                alertDialog.dismiss();
                addpoint();
                showads();
                // Rebuilds the interstitial after showads, so the next collect tap has a handler
                // that has not been shown yet.
                initManagerInterstitial();
            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                loader.dismiss();
                MDToast.makeText(getApplicationContext(), "Video are not there...", Toast.LENGTH_LONG).show();

            }

        });

    }
    /**
     * Shows the interstitial with an empty placement string and closes the dialog and loader right
     * after the call. The credit comes later, from the closed callback or the StartApp fallback in
     * showFailed. With a null handler it only logs, and the loader and dialog stay on screen.
     */
    private void mintegralshow(final androidx.appcompat.app.AlertDialog alertDialog) {
        if (mediationInterstitialHandler !=null){
            mediationInterstitialHandler.show("");
            alertDialog.dismiss();
            loader.dismiss();
        }else {
            Log.e("fail","show");
        }
    }

    /**
     * Builds a new handler with a single ad source under key "1" and registers the reward
     * callbacks. It then initialises the handler and stores its lifecycle listener for onResume
     * and onPause.
     */
    private void initManagerInterstitial() {


        mediationInterstitialHandler = new MediationInterstitialHandler();
        mediationInterstitialHandler.setMediationAdapterInitListener(new MediationAdapterInitListener() {
            @Override
            public void onInitSucceed() {
                Log.e("interstitial","onInitSucceed");
            }

            @Override
            public void onInitFailed() {
                Log.e("interstitial","onInitFailed");
            }
        });
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> localParams = new HashMap<>();
        AdSource adSource = new AdSource();
        // App id, app key and unit id come from string resources, so changing ad accounts means
        // editing resources, not code.
        localParams.put("appId", getResources().getString(R.string.MAPPID));
        localParams.put("appKey", getResources().getString(R.string.MAPPKEY));
        localParams.put("interstitialUnitId",getResources().getString(R.string.MINTERSTITIALUNITID));
        // isMute false asks for the interstitial to play with sound.
        localParams.put("isMute", false);

        adSource.setLocalParams(localParams);
        // The adapter is named as a string and resolved by the mediation library, so this name
        // must match the adapter class that ships with it.
        adSource.setTargetClass("com.mintegral.mediation.adapter.mtg.MTGInterstitialAdapter");
        // Timeout in milliseconds: 30 × 1000 = 30000, that is 30 seconds.
        adSource.setTimeOut(30*1000);

        params.put("1", adSource);
        mediationInterstitialHandler.setMediationAdapterInterstitialListener(new MediationAdapterInterstitialListener() {
            @Override
            public void loadSucceed() {

            }

            @Override
            public void loadFailed(String s) {



            }

            @Override
            public void showSucceed() {

            }

            // Falls back to a StartApp ad when the interstitial cannot be shown
            @Override
            public void showFailed(String s) {
                // Unlike startAppshow, this does not close the reward dialog, because
                // mintegralshow already closed it right after calling show.
                StartAppAd  startAppAd = new StartAppAd(getApplicationContext());
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {

                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        loader.dismiss();
                        addpoint();
                        showads();
                        initManagerInterstitial();
                    }

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        loader.dismiss();
                        MDToast.makeText(getApplicationContext(), "Video are not there...", Toast.LENGTH_LONG).show();

                    }

                });

            }

            @Override
            public void clicked(String s) {

            }

            @Override
            public void closed() {
                // Credit for an interstitial comes only when it is closed: the countdown starts, a
                // fresh handler is built, then one ad is taken off the count and points are added.
                showads();
                initManagerInterstitial();

                addpoint();



            }
        });
        // The lifecycle listener is read after init, once the handler has been set up with these
        // params.
        mediationInterstitialHandler.init(this,params);
        lifecycleListener = mediationInterstitialHandler.getLifecycleListener();
    }

    /**
     * The count is taken from preferences, not the field, while points build on the field loaded
     * in onResume. For example, a stored count of 5 and point 100 become 4 and 120. Both writes
     * use apply, so they reach disk asynchronously.
     */
    public void  addpoint(){
        int value = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("watchadscount", 0) - 1;
        point = point + watch_video_point;
        SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
        editor.putInt("watchadscount", value);
        editor.apply();
        // The label is updated straight away, as onResume would not run again while the screen
        // stays in front.
        tv_watchcount.setText(value + "");
        SharedPreferences.Editor editor1 = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
        editor1.putInt("point", point);
        editor1.apply();
    }

    /**
     * Called after each credited ad: one more StartApp ad, then the 20-second lock on the watch
     * button.
     */
    public void showads() {
        StartAppAd.showAd(getApplicationContext());
            countdown();
        }

}
