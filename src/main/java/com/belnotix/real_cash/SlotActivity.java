package com.belnotix.real_cash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.services.banners.BannerView;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SlotActivity extends AppCompatActivity implements IEventEnd {
    Button slot;
    ImageviewScrolling image1;
    ImageviewScrolling image2;
    ImageviewScrolling image3;
    boolean isrunning = false;
    int count_done = 0;
    Loader loader;
    int point,slotCount;
    // The score shown in the open dialog, credited by the Mintegral callbacks too.
    int shownScore;
    CountDownTimer countDownTimer;
    TextView tv_slotcount;
    RelativeLayout main;
    RecyclerView rvh;
    ImageView imageView,imageView1,header_image;
    ImageView backbtn;
    public StartAppAd startAppAd;
    private BannerView topBanner;
    private String UNITY_BANNER = "banner";
    IntentFilter intentFilter;
    Banner startAppCoverSlot;
    MediationInterstitialHandler mediationInterstitialHandler;
    LifecycleListener lifecycleListener;
    MediationBannerHandler mediationBannerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot);
        StartAppAd.showAd(getApplicationContext());
        header_image=findViewById(R.id.nativeads);
        rvh=findViewById(R.id.rvh);
        slot = findViewById(R.id.slot);
        image1 = findViewById(R.id.image);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        tv_slotcount=findViewById(R.id.tv_slotcount);
        main=findViewById(R.id.main);
        loader=new Loader(this,false);
        imageView1 = findViewById(R.id.ImageMain1);
        imageView = findViewById(R.id.ImageMain1);
        startAppAd=new StartAppAd(SlotActivity.this);
        startAppAd.loadAd();
        startAppAd.showAd();
        // The native ad goes into the header RecyclerView and image placeholder of this screen.
        final Adclass adclass=new Adclass();
        adclass.intiManagerStartIoNativeadsheader(SlotActivity.this,rvh,header_image);
        backbtn=findViewById(R.id.backbtn);
        image1.setEventEnd(this);
        image2.setEventEnd(this);
        image3.setEventEnd(this);
        startAppCoverSlot = findViewById( R.id.startAppCoverSlot );
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        startAppCoverSlot.loadAd();
        startAppCoverSlot.setBannerListener( new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Toast.makeText( SlotActivity.this, "Banner Recieved" , Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Toast.makeText( SlotActivity.this, "Banner Recieved failed" , Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onImpression(View view) {
                Toast.makeText( SlotActivity.this, "Banner Recieved impretion counted" , Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onClick(View view) {
                Toast.makeText( SlotActivity.this, "Banner Recieved clicked" , Toast.LENGTH_SHORT ).show();
            }
        } );
        intentFilter=new IntentFilter();
        intentFilter.addAction(Constants.broadcastString);
        startService(new Intent(this,InternetConnection.class));
        // The first layout choice uses a direct connectivity check; later changes come through the
        // broadcast receiver.
        if (isOnline(getApplication())){
            main.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }else {
            main.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        initManagerInterstitial();
        slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays for every press, including presses that are refused
                // because no VPN is up or no spins are left.
                final MediaPlayer clickSound = MediaPlayer.create(SlotActivity.this, R.raw.click);
                clickSound.setLooping(false);
                clickSound.setVolume(100, 100);
                clickSound.start();

                // The spin runs only while an interface named tun0 is up; otherwise only the
                // warning dialog is shown.
                if(!checkvpn())
                {
                    AlertDialog.Builder dialog=new AlertDialog.Builder(SlotActivity.this);
                    dialog.setTitle("Warning...");
                    dialog.setMessage(getResources().getString(R.string.vpnnot));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("More Info", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.youtube.com/watch?v=0DREhh8wRs8&t=25s")));
                            MDToast.makeText(getApplicationContext(), "Please Wait...", MDToast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.setNegativeButton("Cencle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }
                else {
                    // The count is read from preferences on every spin rather than from the field,
                    // because the ad callbacks write the decremented value there.
                    slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
                    // With no spins left the spin is refused before any reel moves, so eventEnd
                    // never runs and no dialog opens.
                    if (slotCount == 0) {
                        MDToast.makeText(SlotActivity.this, "No more for now", MDToast.LENGTH_LONG).show();
                        return;
                    }
                    // The interstitial load starts with the spin, so it has the spin time to
                    // finish before the collect button may call show.
                    if (mediationInterstitialHandler != null) {
                        mediationInterstitialHandler.load("");
                    }
                    // Each reel gets a start index in 0..5 and a spin amount in 5..15, e.g.
                    // nextInt(11)=0 gives 5 and nextInt(11)=10 gives 15.
                    int rand1 = new Random().nextInt(6);
                    int rand2 = new Random().nextInt(11) + 5;
                    int rand3 = new Random().nextInt(6);
                    int rand4 = new Random().nextInt(11) + 5;
                    int rand5 = new Random().nextInt(6);
                    int rand6 = new Random().nextInt(11) + 5;
                    image1.setValueRandom(rand1, rand2);
                    image2.setValueRandom(rand3, rand4);
                    image3.setValueRandom(rand5, rand6);
                }
                // The player is released once playback finishes, so each click creates and frees
                // its own player.
                clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        clickSound.stop();
                        clickSound.release();
                    }
                });

            }
        });

    }

    /**
     * Returns true only if an interface named exactly tun0 is up. If listing the interfaces
     * throws, the list stays empty and the result is false.
     */
    private boolean checkvpn() {
        ArrayList<String> networkList = new ArrayList<String>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ex) {
        }

        return networkList.contains("tun0");
    }

    @Override
    public void eventEnd(int value, int total_value) {

        // Each of the three reels calls this once when it stops. The first two calls only count up
        // (0 to 1, 1 to 2), and the third call sees 2, resets to 0 and scores the round, so the
        // score is worked out only after all three reels have stopped.
        if (count_done < 2)
            count_done++;
        else {
            count_done = 0;
            // Three equal reels pay 15, three different reels pay 5, and the remaining case,
            // exactly two equal, pays 10.
            if (image1.getValue() == image2.getValue() && image2.getValue() == image3.getValue()) {
                final MediaPlayer winSound = MediaPlayer.create(SlotActivity.this, R.raw.dialog);
                winSound.setLooping(false);
                winSound.setVolume(100, 100);
                winSound.start();
                StartAppAd.showAd(getApplicationContext());
                slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
                showDialoge(SlotActivity.this, "You win...", 15);
                winSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        winSound.stop();
                        winSound.release();
                    }
                });
            } else if (image1.getValue() != image2.getValue() &&
                    image2.getValue() != image3.getValue() &&
                    image1.getValue() != image3.getValue()) {
                final MediaPlayer winSound = MediaPlayer.create(SlotActivity.this, R.raw.dialog);
                winSound.setLooping(false);
                winSound.setVolume(100, 100);
                winSound.start();
                StartAppAd.showAd(getApplicationContext());
                slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
                showDialoge(SlotActivity.this, "You win...", 5);
                winSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        winSound.stop();
                        winSound.release();
                    }
                });

            } else {
                final MediaPlayer winSound = MediaPlayer.create(SlotActivity.this, R.raw.dialog);
                winSound.setLooping(false);
                winSound.setVolume(100, 100);
                winSound.start();
                StartAppAd.showAd(getApplicationContext());
                slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
                showDialoge(SlotActivity.this, "You win...", 10);
                winSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        winSound.stop();
                        winSound.release();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        // The receiver is registered before the stored counts are read, so the online/offline
        // layout switch applies as soon as the screen is visible again.
        registerReceiver(broadcastReceiver,intentFilter);
        point = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("point", 0);
        slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
        tv_slotcount.setText(slotCount + "");
        // A fresh interstitial handler is built on every resume, and lifecycleListener is replaced
        // together with it, so the forwarding below always goes to the current handler.
        initManagerInterstitial();
        // A count of 0 stores the two-hour wait stamp; a negative count is raised to 1 in
        // preferences only, so the field and the label keep the negative value until the next
        // read.
        if (slotCount == 0) {
            waitforslot();
        } else if (slotCount < 0) {
            SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
            editor.putInt("slotCount", 1);
            editor.apply();
        }
        super.onResume();
        // lifecycleListener stays null until initManagerInterstitial has run, hence the check.
        if (lifecycleListener!=null){
            lifecycleListener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        if (lifecycleListener!=null){
            lifecycleListener.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the app's own connectivity action is handled. Senders must put the
            // online_status extra; any value other than "true" hides the main layout and shows the
            // offline image.
            if (intent.getAction().equals(Constants.broadcastString)){
                String msg = intent.getStringExtra("online_status");
                if (msg.equals("true")) {
                    main.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }else {
                    main.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Leaving is blocked while the cooldown timer runs; isrunning is set on each tick and
        // cleared in onFinish.
        if (isrunning)
        {
            MDToast.makeText(getApplicationContext(),"Please wait to Complete Timer...",Toast.LENGTH_SHORT).show();
        }
        else {
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only when an ad is shown from the collect
     * button. The score passed in is credited on both ad paths.
     */
    private void showDialoge(Activity activity, String msg, final int score) {
        StartAppAd.showAd(getApplicationContext());
        shownScore = score;
        // slotCount is refreshed here because the collect button picks the ad network from this
        // field.
        slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogue_for_point);
        Button collectid = dialog.findViewById(R.id.collectid);
        RecyclerView recyclerView=dialog.findViewById(R.id.recycler_view);
        final Adclass adclass=new Adclass();
        adclass. intiManagerStartIoNativeads(this,recyclerView);
        TextView wincointext=dialog.findViewById(R.id.wincointext);
        wincointext.setText("You won "+score+" points!");
        collectid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer clickSound = MediaPlayer.create(SlotActivity.this, R.raw.click);
                clickSound.setLooping(false);
                clickSound.setVolume(100, 100);
                clickSound.start();
                // odd counts use the Mintegral interstitial, even counts StartApp
                if (slotCount==1){
                    loader.show();
                    // The loader is shown for 1500 ms before the ad call, and every branch does
                    // the same apart from the network chosen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==2){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==3){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==4){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==5){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==6){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==7){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==8){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==9){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==10){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==11){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==12){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==13){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==14){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==15){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==16){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==17){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==18){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }   else   if (slotCount==19){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mintegralshow(dialog);
                        }
                    },1500);
                }   else   if (slotCount==20){
                    loader.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppshow(dialog,score);
                        }
                    },1500);
                }
                clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        clickSound.stop();
                        clickSound.release();
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * The reward is credited in adDisplayed, when the ad appears, not when it is closed.
     * adNotDisplayed only hides the loader, so the dialog stays open and the player can press
     * collect again.
     */
    private void startAppshow(final Dialog dialog, final int score) {
        StartAppAd startAppAd=new StartAppAd(getApplicationContext());
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                loader.dismiss();
                dialog.dismiss();
                // showads also starts the 20 s cooldown, so the next spin waits for the timer.
                showads();
                // The interstitial handler is rebuilt after each reward, so the next collect gets
                // a new one.
                initManagerInterstitial();
                // Points are read, increased and written back. For example, 40 stored points and a
                // score of 15 store 55, and the spin count drops by one, e.g. 3 to 2.
                int earnpoint=getSharedPreferences("RealCash", MODE_PRIVATE).getInt("point",0 );
                int setpoint=earnpoint+score;
                SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                editor.putInt("point", setpoint);
                editor.apply();
                int count = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount",0);
                count=count-1;
                SharedPreferences.Editor editor1 = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                editor1.putInt("slotCount",count);
                editor1.apply();
                tv_slotcount.setText(count+"");
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                loader.dismiss();
                MDToast.makeText(getApplicationContext(),"Video are not there...",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * If no handler exists, only a log line is written, and both the loader and the dialog stay on
     * screen. The reward for this path is credited in the interstitial's closed or showFailed
     * callback, not here.
     */
    private void mintegralshow(Dialog dialog) {
            if (mediationInterstitialHandler != null) {
                mediationInterstitialHandler.show("");
                dialog.dismiss();
                loader.dismiss();
            } else {
                Log.e("fail", "show");
            }
    }

    /**
     * Runs for 20000 ms with a tick every 1000 ms; the button shows whole seconds left, e.g. 19999
     * ms shows 19. The button is not clickable and back is blocked until onFinish.
     */
    public void countdown(){
        countDownTimer = new CountDownTimer(20000,1000){
            @Override
            public void onTick(long l) {
                slot.setText("Time Left : "+l/1000);
                slot.setClickable(false);
                isrunning=true;
            }
            @Override
            public void onFinish() {
                StartAppAd.showAd(getApplicationContext());
                slot.setClickable(true);
                slot.setText("START SLOT");
                isrunning = false;
                // The stored count is read again because the reward callbacks change it. Reaching
                // 0 at the end of the cooldown stores the wait stamp.
                slotCount = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount", 0);
                if (slotCount == 0) {
                    waitforslot();
                }
            }
        }.start();
    }

    /**
     * Stores now plus 7,200,000 ms (2 hours) as a decimal string under slottime, unless a wait that
     * is still running is stored. commit writes it synchronously, unlike the apply calls used
     * elsewhere.
     */
    public void waitforslot() {
        if (Long.parseLong(getSharedPreferences("RealCash", MODE_PRIVATE).getString("slottime", "0")) > System.currentTimeMillis()) {
            return;
        }
        long expiretime=System.currentTimeMillis()+7200000;
        SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
        editor.putString("slottime",""+expiretime);
        editor.commit();
    }
    /**
     * Each call replaces the handler and lifecycleListener. It runs from onCreate, onResume and
     * after every reward, so any earlier handler is no longer used by this activity.
     */
    private void initManagerInterstitial() {
        mediationInterstitialHandler=new MediationInterstitialHandler();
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
        Map<String, Object> localParameters= new HashMap<>();
        Map<String, Object> localSourcesMap = new HashMap<>();
        AdSource mintegraladSource = new AdSource();
        // The app id, key and unit id come from string resources; isMute false requests sound on
        // the interstitial.
        localParameters.put("appId",getResources().getString(R.string.MAPPID));
        localParameters.put("appKey",getResources().getString(R.string.MAPPKEY));
        localParameters.put("interstitialUnitId",getResources().getString(R.string.MINTERSTITIALUNITID));
        localParameters.put("isMute",false);
        mintegraladSource.setLocalParams(localParameters);
        mintegraladSource.setTargetClass("com.mintegral.mediation.adapter.mtg.MTGInterstitialAdapter");
        // The source is registered under key "1" with a timeout value of 30000.
        mintegraladSource.setTimeOut(30000);
        localSourcesMap.put("1",mintegraladSource);
        // Both closed and the StartApp fallback in showFailed credit the score shown in the
        // dialog and lower the spin count by one.
        mediationInterstitialHandler.setMediationAdapterInterstitialListener(new MediationAdapterInterstitialListener() {
            @Override
            public void closed() {
                // showads starts the cooldown, and the handler is rebuilt before the next collect.
                showads();
                initManagerInterstitial();
                int earnpoint=getSharedPreferences("RealCash", MODE_PRIVATE).getInt("point",0 );
                int setpoint=earnpoint+shownScore;
                SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                editor.putInt("point", setpoint);
                editor.apply();
                int count = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount",0);
                count=count-1;
                SharedPreferences.Editor editor1 = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                editor1.putInt("slotCount",count);
                editor1.apply();
                tv_slotcount.setText(count+"");
            }

            @Override
            public void loadSucceed() {

            }

            @Override
            public void loadFailed(String s) {

            }

            @Override
            public void showSucceed() {

            }

            // When the interstitial cannot be shown, a StartApp ad is tried instead, and its
            // adDisplayed gives the same reward as closed.
            @Override
            public void showFailed(String s) {
                StartAppAd startAppAd=new StartAppAd(getApplicationContext());
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {

                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        // The dialog was already dismissed in mintegralshow, so only the loader is
                        // closed here.
                        loader.dismiss();
                        showads();
                        initManagerInterstitial();
                        int earnpoint=getSharedPreferences("RealCash", MODE_PRIVATE).getInt("point",0 );
                        int setpoint=earnpoint+shownScore;
                        SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                        editor.putInt("point", setpoint);
                        editor.apply();
                        int count = getSharedPreferences("RealCash", MODE_PRIVATE).getInt("slotCount",0);
                        count=count-1;
                        SharedPreferences.Editor editor1 = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                        editor1.putInt("slotCount",count);
                        editor1.apply();
                        tv_slotcount.setText(count+"");
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        loader.dismiss();
                        MDToast.makeText(getApplicationContext(),"Video are not there...",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void clicked(String s) {

            }
        });
        mediationInterstitialHandler.init(SlotActivity.this,localSourcesMap);
        lifecycleListener = mediationInterstitialHandler.getLifecycleListener();
    }

    /**
     * A network that is still connecting counts as online; no active network counts as offline.
     */
    public boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shows an ad and starts the 20 s cooldown, which blocks the slot button and back until it
     * ends.
     */
    public void showads() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }
}
