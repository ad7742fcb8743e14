/*
 * Shows the invite screen: a refer code, a share button and a banner ad, and it swaps the main
 * layout for an offline image as connectivity changes. onCreate binds the views, sets the first
 * online state with isOnline, starts the InternetConnection service, and attaches a Firebase
 * Realtime Database listener and the click handlers. The broadcast receiver is registered only
 * between onResume and onPause and updates visibility for later connectivity broadcasts. The
 * database listener is kept in a field so onDestroy can detach it, and both back paths return to
 * MainActivity.
 */
package com.belnotix.real_cash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

public class Invite extends AppCompatActivity {
    ImageView backbtn;
    TextView tv_refercode;
    TextView btn_refernow;
    String refercode;
    Banner startAppCoverInvite;
    RelativeLayout banner_ad_containerinvite;

String how_to_work_link;
    ValueEventListener linksListener;

    IntentFilter intentFilter;
    RelativeLayout main;
    ImageView ImageMain;

    /**
     * An intent with the filter's action flips the two views. An "online_status" extra equal to
     * "true" shows main and hides ImageMain, and any other value does the reverse.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(Constants.broadcastString)) {
                if (intent.getStringExtra("online_status").equals("true")) {
                    main.setVisibility(View.VISIBLE);
                    ImageMain.setVisibility(View.GONE);
                } else {
                    main.setVisibility(View.GONE);
                    ImageMain.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // intentFilter is built in onCreate, which runs before onResume, so it is set here.
        // Registering here and unregistering in onPause keeps each registration paired, because
        // unregistering a receiver that isn't registered throws.
        registerReceiver(broadcastReceiver, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * No active network gives null and so returns false, while a network that is still connecting
     * counts as online.
     */
    public boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        backbtn = findViewById(R.id.backbtn);
        tv_refercode = findViewById(R.id.tv_refercode);
        btn_refernow = findViewById(R.id.btn_refernow);

        startAppCoverInvite = findViewById(R.id.startAppCoverInvite);
        banner_ad_containerinvite = findViewById(R.id.banner_ad_containerinvite);

        main = findViewById(R.id.main);
        ImageMain = findViewById(R.id.ImageMain);

        startAppCoverInvite.loadAd();
        startAppCoverInvite = new Banner(Invite.this, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
                Toast.makeText(Invite.this, "Banner Recieved", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Toast.makeText(Invite.this, "Banner Recieved failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onImpression(View banner) {
                Toast.makeText(Invite.this, "Banner Recieved impretion counted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick(View view) {
                Toast.makeText(Invite.this, "Banner Recieved clicked", Toast.LENGTH_SHORT).show();
            }
        });
        Adclass adclass = new Adclass();
        adclass.initManagerbanner(Invite.this, startAppCoverInvite, banner_ad_containerinvite);

        intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.broadcastString);
        this.startService(new Intent(this, InternetConnection.class));
        // The first visibility comes from a direct check, so the screen is right before any
        // connectivity broadcast arrives.
        if (isOnline(getApplication())) {
            main.setVisibility(View.VISIBLE);
            ImageMain.setVisibility(View.GONE);
        } else {
            main.setVisibility(View.GONE);
            ImageMain.setVisibility(View.VISIBLE);
        }

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        // The listener sits on the database root, so a change anywhere in the database delivers
        // the snapshot again. String concatenation turns a missing key into the text "null". The
        // listener is kept in linksListener so it can be removed in onDestroy.
        databaseReference.addValueEventListener(linksListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                how_to_work_link = ""+snapshot.child("how_to_work_link").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        btn_refernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read when the button is clicked, so whatever the text view shows
                // then is shared. For example, a code of AB12 makes the message end with "Used My
                // Refer Code:AB12".
                refercode = tv_refercode.getText().toString();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "🔥🔥The best mobile app for online income. \n🔥🔥Earn $100-$200 per month by play spin.\n\n👉Every day payment every day.\n👉Earn money by play spin.\n👉Earn money by watching video\n👉Refer and earn daily 10$\n👉Daily payment \n👉Payment Method Paypal,Paytm,GooglePay,PhonePay\n\n🎯Download Now: https://play.google.com/store/apps/details?id="+getPackageName()+"\n\n🚨Important Notice: Don’t Break any rules. Give 5 star rating otherwise you will not get payment\n\n\nUsed My Refer Code:"+refercode);
                shareIntent.setType("text/plain");
                // The plain-text send is started directly, with no chooser wrapped around it.
                startActivity(shareIntent);
            }
        });
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // This detaches the same listener instance from the root reference. Without it, the
        // listener would keep firing and keep a reference to this activity after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(linksListener);
        super.onDestroy();
    }
}
