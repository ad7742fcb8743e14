/*
 * Runs an addition quiz: two random operands from 0 to 19 are shown, and a correct sum lets the
 * user claim a fixed reward, paid only through an interstitial ad callback. The remaining quota is
 * kept in the "RealCash" preferences under "mathcount" and the balance under "point"; addpoint
 * lowers the quota by one and adds the reward to the balance. Each claim picks the mediated
 * interstitial or a StartApp interstitial by the quota's parity, and after payout showads starts a
 * 20-second lockout whose end draws a new problem. When the quota reaches zero, waitformath stores
 * an end time in the separate "mathtime" file. A broadcast from the InternetConnection service
 * switches between the quiz layout and an offline image.
 */
package com.belnotix.real_cash;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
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
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MathQuiz extends AppCompatActivity {
    ImageView backbtn,header_image ;
    RelativeLayout main;
    ImageView ImageMain;
    /**
     * In-memory copy of the saved "point" balance, loaded in onResume; addpoint adds math_point to
     * this copy and saves it, so the saved value only grows from what was last read here.
     */
    int point;
    private TextView math1 ;
    private TextView math2 ;
    /**
     * Set by each countdown tick and cleared in onFinish; onBackPressed refuses to leave while it
     * is true.
     */
    boolean isRunning = false;
    CountDownTimer countDownTimer;
    /**
     * Reward per claim, assigned 20 in onCreate; the win dialog prints it and addpoint adds it to
     * the balance.
     */
    int math_point;
    String key;
    public EditText inputid;
    public Button submitid;
    IntentFilter intentFilter;
/**
 * Remaining claims, reread from preferences on every submit, in onResume and when a countdown
 * ends; the claim button uses its value to choose which ad network shows.
 */
int  mathcount;
    Banner startAppCoverQuiz;
RecyclerView rvh;
private TextView tv_mathcount;
/**
 * Operands of the current problem; the submitted answer must equal their sum, so nextmath has to
 * run before the first submit can succeed.
 */
int  random1 ,random2;
/**
 * Replaced with a fresh instance by initManagerInterstitial after each shown, closed or fallback
 * ad, so every claim works against a newly initialised handler.
 */
MediationInterstitialHandler mediationInterstitialHandler;
    public StartAppAd startAppAd;
    /**
     * Progress overlay shown during the 1.5 s delay before an ad; the ad callbacks dismiss it on
     * success and on failure.
     */
    Loader loader;
    /**
     * Taken from the current mediation handler at the end of initManagerInterstitial; onResume and
     * onPause forward to it only when it is set.
     */
    private LifecycleListener lifecycleListener;
    private MediationBannerHandler mediationBannerHandler;
    double pointcount;
    float point_for_reference;
    String refercode;
    /**
     * Held so onDestroy can detach the same listener object from the database root; both callbacks
     * are empty.
     */
    ValueEventListener rootListener;
    /**
     * Wires views, ads, connectivity handling and listeners, then draws the first problem; the
     * submit listener is attached after nextmath so random1 and random2 already hold values when
     * it first fires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);
        StartAppAd.showAd(getApplicationContext());
        backbtn = findViewById(R.id.backbtn);
        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);

        inputid = findViewById(R.id.inputid);
        submitid = findViewById(R.id.submitid);
        tv_mathcount = findViewById(R.id.tv_mathcount);
        main=  findViewById(R.id.main);
        ImageMain=  findViewById(R.id.ImageMain);
        header_image = findViewById(R.id.nativeads);
        rvh = findViewById(R.id.rvh);

        Adclass adclass=new Adclass();
        adclass.intiManagerStartIoNativeadsheader(this,rvh, header_image);
        // The filter matches only Constants.broadcastString; it is registered in onResume and
        // unregistered in onPause, so offline updates arrive only while the screen is in the
        // foreground.
        intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.broadcastString);
        startService(new Intent(this, InternetConnection.class));
        // Initial visibility comes from a one-time connectivity check; later switches arrive
        // through broadcastReceiver.
        if (isOnline(getApplication())){

            main.setVisibility(View.VISIBLE);
            ImageMain.setVisibility(View.GONE);

        }else {
            main.setVisibility(View.GONE);
            ImageMain.setVisibility(View.VISIBLE);
        }
        // Must be set before the submit handler builds the win text and before addpoint runs,
        // since both read it.
        math_point = 20;
        loader= new Loader(this,false);
        // Creates the first mediation handler here so the load request on submit finds a non-null
        // handler.
        initManagerInterstitial();

        startAppCoverQuiz=findViewById(R.id.startAppCoverQuiz);
        startAppCoverQuiz.loadAd();
        // Every banner event only shows a toast; none of them affect the quiz or the reward.
        startAppCoverQuiz.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Toast.makeText(MathQuiz.this, "Banner Recieved", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Toast.makeText(MathQuiz.this, "Banner Recieved failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onImpression(View view) {
                Toast.makeText(MathQuiz.this, "Banner Recieved impretion counted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick(View view) {
                Toast.makeText(MathQuiz.this, "Banner Recieved clicked", Toast.LENGTH_SHORT).show();
            }
        });
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // Listens on the database root; the inline assignment keeps the reference that onDestroy
        // passes to removeEventListener.
        databaseReference.addValueEventListener(rootListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        nextmath();
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkvpn returns true only when an up interface named tun0 exists; a false
                // result shows the warning dialog and skips the answer check entirely for this
                // tap.
                if (checkvpn() == false) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(MathQuiz.this);
                    ab.setTitle("Warning...");
                    ab.setMessage(getResources().getString(R.string.vpnnot));
                    ab.setCancelable(false);
                    // The first button dismisses the dialog, opens an external video page with
                    // ACTION_VIEW and shows a wait toast; the second only dismisses.
                    ab.setPositiveButton("More Info", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=0DREhh8wRs8&t=25s")));
                            MDToast.makeText(getApplicationContext(), "Please Wait...", MDToast.LENGTH_SHORT).show();
                        }
                    });
                    ab.setNegativeButton("Cencle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    ab.create().show();
                }else{

                    // Requests an interstitial load on each submit, before the answer is
                    // validated, so an ad may be ready by the time the claim button is pressed.
                    if (mediationInterstitialHandler!=null)
                     mediationInterstitialHandler.load("");
                    SharedPreferences shref = getSharedPreferences("RealCash", MODE_PRIVATE);
                    // Reread from preferences rather than trusted from the field, since addpoint
                    // may have written a new count since the last read.
                    mathcount = shref.getInt("mathcount", 0);

                    String intputnumber = inputid.getText().toString().trim();
                    if (intputnumber.isEmpty()) {
                        inputid.setError(" Enter your answer ");
                        inputid.requestFocus();
                    } else if (Integer.parseInt(intputnumber) != (random1+random2)) {
                        Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                    } else {

                        // A zero quota only shows a message here; the two-hour wait itself is
                        // recorded by waitformath from onResume or the end of a countdown.
                        if (mathcount==0){
                            MDToast.makeText(MathQuiz.this, "No more for now", MDToast.LENGTH_LONG).show();

                        }else{
                        StartAppAd.showAd(getApplicationContext());
                            // The win dialog is inflated from dialogue_for_point and given a
                            // transparent window background so only the layout's own shape is
                            // visible.
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MathQuiz.this);
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,
                                    findViewById(android.R.id.content), false);
                            TextView textView=dialogView.findViewById(R.id.wincointext);
                            textView.setText("Congratulation \n You Win "+String.valueOf(math_point)+ " point");
                            builder.setView(dialogView);
                            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            // Made non-cancelable so it closes only when an ad path dismisses it,
                            // which keeps a claim from being abandoned by a back press.
                            alertDialog.setCancelable(false);

                            Button claimbtn = dialogView.findViewById(R.id.collectid);
                            claimbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Odd counts 1 to 19 go to mintegralshow and even counts 2 to
                                    // 20 to startAppshow, each after a 1.5 s delay with the loader
                                    // visible. For example, a count of 6 shows the StartApp ad;
                                    // addpoint then leaves 5, so the next claim uses the mediated
                                    // ad. A count outside 1 to 20 matches no branch, so the tap
                                    // does nothing and the dialog stays open.
                                    if (mathcount == 1){
                                        loader.show();
                                        // The Handler is created on the main thread inside the
                                        // click callback, so the delayed run also executes there
                                        // and may dismiss the dialog.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 2){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 3){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 4){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 5){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 6){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 7){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 8){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 9){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 10){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }
                                    else if (mathcount == 11){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 12){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 13){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 14){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 15){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 16){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 17){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 18){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startAppshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 19){
                                        loader.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mintegralshow(alertDialog);
                                            }
                                        }, 1500);
                                    }else if (mathcount == 20){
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
                }
            }
        });

    }

    /**
     * Shows a new StartApp interstitial; the reward is granted in adDisplayed, as soon as the ad
     * appears, rather than when it is closed.
     */
    private void startAppshow(androidx.appcompat.app.AlertDialog alertDialog) {
        StartAppAd startAppAd=new StartAppAd(getApplicationContext());
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

                loader.dismiss();
                alertDialog.dismiss();
                // addpoint runs before showads, so the lowered count is saved before the lockout
                // begins; initManagerInterstitial then swaps in a fresh mediation handler for the
                // next claim.
                addpoint();
                showads();
                initManagerInterstitial();

            }

            @Override
            public void adClicked(Ad ad) {

            }

            // On failure only the loader closes and a toast appears; the point dialog stays open
            // for another tap, and neither points nor the count change.
            @Override
            public void adNotDisplayed(Ad ad) {
                loader.dismiss();
                MDToast.makeText(getApplicationContext(),"Video are not there...",MDToast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Asks the mediation handler to show and closes the dialog and loader at once; the reward
     * comes later from the handler's closed callback, or from the StartApp fallback in showFailed.
     */
    private void mintegralshow(androidx.appcompat.app.AlertDialog alertDialog) {
        if (mediationInterstitialHandler!=null) {
            mediationInterstitialHandler.show("");
            alertDialog.dismiss();
            loader.dismiss();
         }
        else{
            Log.e("fail","show");
        }
    }

/**
 * Registering here pairs with the unregister in onPause, so the receiver is active only between
 * the two.
 */
@Override
public void onResume() {
        registerReceiver(broadcastReceiver,intentFilter);

        SharedPreferences shref1 = getSharedPreferences("RealCash", MODE_PRIVATE);
        // The label is refreshed on every resume so it follows the saved count.
        mathcount = shref1.getInt("mathcount", 0);
        tv_mathcount.setText(""+ mathcount);
        shref1 = getSharedPreferences("RealCash", MODE_PRIVATE);
        point = shref1.getInt("point", 0);

        // A zero quota starts the two-hour wait, and a negative quota is overwritten with 1 so one
        // claim becomes available again.
        if (mathcount == 0){
            waitformath();
        }else if (mathcount < 0){
        SharedPreferences shref = getSharedPreferences("RealCash", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = shref.edit();
        editor3.putInt("mathcount", 1);
        editor3.apply();}
        super.onResume();
    if (lifecycleListener != null) {
        lifecycleListener.onResume(this);
    }
    }

/**
 * Called after each reward: shows a StartApp ad and starts the 20-second lockout.
 */
public void showads(){
        StartAppAd.showAd(getApplicationContext());
        countdown();
}
/**
 * nextInt(20) yields 0 to 19, so the expected sum ranges from 0 to 38; both operands are kept in
 * fields for the submit comparison.
 */
public void nextmath(){
    random1 = new Random().nextInt(20);
    math1.setText("" + random1);
    random2 = new Random().nextInt(20);
    math2.setText("" + random2);
}

        /**
         * Leaving is blocked while the lockout runs; otherwise it opens MainActivity and finishes
         * this screen instead of popping the back stack.
         */
        @Override
public void onBackPressed() {

         if (isRunning) {
                MDToast.makeText(getApplicationContext(),"Please wait to Complete Timer...",MDToast.LENGTH_SHORT).show();
            }else{
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();
            }
        }

    /**
     * Runs 20000 ms with 1000 ms ticks, so the button label counts down from about 19 in whole
     * seconds; a new timer is stored in countDownTimer so onDestroy can cancel it.
     */
    public void countdown(){
    countDownTimer=   new CountDownTimer(20000, 1000) {
        // Each tick clears the answer and keeps the button disabled, so nothing can be submitted
        // mid-lockout; isRunning becomes true at the first tick, not at start.
        public void onTick(long millisUntilFinished) {
            submitid.setText(String.valueOf(millisUntilFinished/1000));
            inputid.setText("");
            submitid.setEnabled(false);
            submitid.setClickable(false);
            isRunning = true;

        }

        // Ends the lockout by showing an ad, drawing a new problem and restoring the button, then
        // rereads the quota so a count that reached zero starts the wait.
        public void onFinish() {
            StartAppAd.showAd(getApplicationContext());
            nextmath();
            isRunning = false;
            submitid.setText("Submit");
            submitid.setEnabled(true);
            submitid.setClickable(true);

            SharedPreferences shref = getSharedPreferences("RealCash", MODE_PRIVATE);
            mathcount = shref.getInt("mathcount", 0);
            if (mathcount == 0){
                waitformath();
            }

        }
    }.start();
}
/**
 * Stores in the separate "mathtime" preferences an end time two hours from now, as milliseconds in
 * a string; a wait still running keeps its stored end.
 */
public void waitformath(){
    SharedPreferences shref = getSharedPreferences("mathtime", MODE_PRIVATE);
    // A wait that is still running keeps its end
    if (Long.parseLong(shref.getString("mathtime", "0")) > System.currentTimeMillis()) {
        return;
    }
    SharedPreferences.Editor editor3 = shref.edit();

    // 2 * 60 * 60 * 1000 is 7,200,000 ms, so with a current time of 1,000,000 the stored end is
    // 8,200,000.
    final long updatedays = 2*60*60*1000;
    editor3.putString("mathtime", String.valueOf(System.currentTimeMillis() + updatedays));
    // commit writes synchronously and returns only after saving, unlike the apply calls used for
    // the quota and balance.
    editor3.commit();
}
    /**
     * Gathers the names of up network interfaces and returns true only if one is named tun0; an
     * exception while listing leaves whatever names were gathered, so an early failure yields
     * false.
     */
    public boolean checkvpn(){
        ArrayList<String> networkList = new ArrayList<>();
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : networkInterfaceList)
                if (intf.isUp()) {
                    networkList.add(intf.getName());
                }
        } catch (Exception exception) {

        }

        if (networkList.contains("tun0")){
            return true;
        }
        return false;
    }
    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the matching action, then reads "online_status" as a string: exactly
            // "true" shows the quiz, any other value shows the offline image.
            if (intent.getAction().equals(Constants.broadcastString)){
                if (intent.getStringExtra("online_status").equals("true")){
                    main.setVisibility(View.VISIBLE);
                    ImageMain.setVisibility(View.GONE);
                }else{
                    main.setVisibility(View.GONE);
                    ImageMain.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    /**
     * Unregistering here balances the register in onResume; calling unregister without a prior
     * register would throw IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        if (lifecycleListener != null) {
            lifecycleListener.onPause(this);
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views of a destroyed activity;
     * the database listener is removed with the same reference that onCreate stored.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        FirebaseDatabase.getInstance().getReference().removeEventListener(rootListener);
        super.onDestroy();
    }


    /**
     * Reads the saved quota, saves it minus one, adds math_point to the in-memory balance and
     * saves that; e.g. a saved count of 5 and a balance of 100 become 4 and 120, and the label
     * shows 4. A saved count of 0 would be written as -1, which onResume later resets to 1.
     */
    public void addpoint(){
        SharedPreferences shref = getSharedPreferences("RealCash", MODE_PRIVATE);
        int mathcountleft = shref.getInt("mathcount", 0)-1;
        point = point+ math_point;
        shref = getSharedPreferences("RealCash", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = shref.edit();
        editor3.putInt("mathcount", mathcountleft);
        editor3.apply();
        tv_mathcount.setText(""+mathcountleft);
        shref = getSharedPreferences("RealCash", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = shref.edit();
        editor2.putInt("point", point);
        editor2.apply();
    }

    /**
     * Builds a new mediation handler with a single ad source under key "1", configured from string
     * resources with the app id, app key and interstitial unit id, sound on and a 30000 ms
     * timeout; it then attaches init and ad listeners, initialises the handler and takes its
     * lifecycle listener for onResume and onPause.
     */
    private void initManagerInterstitial() {
        mediationInterstitialHandler = new MediationInterstitialHandler();
        //设置初始化监听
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
        Map<String,Object> hashMap = new HashMap<>();
        Map<String,Object> params= new HashMap<>();
        //创建mtg适配类
        AdSource adSource = new AdSource();
        params.put("appId",getResources().getString(R.string.MAPPID));
        params.put("appKey",getResources().getString(R.string.MAPPKEY)
               );

        params.put("interstitialUnitId",getResources().getString(R.string.MINTERSTITIALUNITID));
        params.put("isMute", false);
        adSource.setLocalParams(params);
        // The adapter is given by its fully qualified class name string.
        adSource.setTargetClass("com.mintegral.mediation.adapter.mtg.MTGInterstitialAdapter");
        adSource.setTimeOut(30000);
        hashMap.put("1",adSource);
        //设置广告监听
        mediationInterstitialHandler.setMediationAdapterInterstitialListener(new MediationAdapterInterstitialListener() {
            // After a successful show the handler is replaced right away; the reward itself waits
            // for the closed callback.
            @Override
            public void showSucceed() {
                initManagerInterstitial();
            }

            // Falls back to a StartApp interstitial that grants the reward when displayed, the
            // same steps as startAppshow, except the point dialog was already dismissed by
            // mintegralshow.
            @Override
            public void showFailed(String s) {
                StartAppAd startAppAd=new StartAppAd(getApplicationContext());
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {

                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        loader.dismiss();
                        addpoint();
                        showads();
                        initManagerInterstitial();

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        loader.dismiss();
                        MDToast.makeText(getApplicationContext(),"Video are not there...",MDToast.LENGTH_LONG).show();

                    }
                });
            }

            // Grants the reward when the user closes the mediated ad; here showads runs before
            // addpoint, the reverse of the StartApp paths, and the handler is rebuilt for the next
            // claim.
            @Override
            public void closed() {
                showads();
                addpoint();
                initManagerInterstitial();
            }

            @Override
            public void clicked(String s) {

            }

            @Override
            public void loadSucceed() {

            }

            // Load results are ignored; a failed load surfaces only later through showFailed,
            // which takes the StartApp fallback.
            @Override
            public void loadFailed(String s) {
            }
        });
        //初始化插屏
        mediationInterstitialHandler.init(this,hashMap);
        //获取生命周期监听通过广告实例的生命周期激活
        lifecycleListener = mediationInterstitialHandler.getLifecycleListener();
    }
    }
