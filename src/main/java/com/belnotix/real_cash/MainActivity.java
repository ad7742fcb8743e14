/*
 * Home screen that reads all its numbers from the "RealCash" preferences. It shows the point and
 * dollar balance, and wires each feature button to open its screen and finish this one. On every
 * resume it refills the slot, math and video play counts that are used up and whose wait stamp has
 * passed. The convert button moves all points into dollars at 1000 points per dollar and zeroes
 * the points.
 */
package com.belnotix.real_cash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

/**
 * The home screen: points and dollars, a way to each feature, the plays given back after the
 * two-hour wait, and points turned into dollars.
 */
public class MainActivity extends AppCompatActivity {
    TextView tv_point, tv_dollar;
    Button btn_convert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        btn_convert = findViewById(R.id.btn_convert);

        open(R.id.btn_slot, SlotActivity.class);
        open(R.id.btn_quiz, MathQuiz.class);
        open(R.id.btn_video, WatchVideo.class);
        open(R.id.btn_invite, Invite.class);
        open(R.id.btn_redeem, Redeem.class);

        // 1000 points make 1 $
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("RealCash", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Example: 1500 points and 0.5 dollars become 0.5 + 1.5 = 2.0 dollars; the float
                // division keeps fractions, so 250 points add 0.25.
                editor.putFloat("dollarcount", prefs.getFloat("dollarcount", 0) + prefs.getInt("point", 0) / 1000f);
                editor.putInt("point", 0);
                editor.apply();
                showBalance();
            }
        });
    }

    // The feature screens open a new MainActivity on back
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        // Slot keeps its stamp in "RealCash" under "slottime", while math and video keep theirs in
        // their own preference files under a key of the same name.
        givePlaysBack("slotCount", "RealCash", "slottime");
        givePlaysBack("mathcount", "mathtime", "mathtime");
        givePlaysBack("watchadscount", "watchtime", "watchtime");
        showBalance();
        super.onResume();
    }

    // A used-up count comes back to 20, the highest the screens handle, once its wait stamp has passed
    private void givePlaysBack(String countKey, String stampPrefs, String stampKey) {
        SharedPreferences prefs = getSharedPreferences("RealCash", Context.MODE_PRIVATE);
        String stamp = getSharedPreferences(stampPrefs, Context.MODE_PRIVATE).getString(stampKey, null);
        // A missing stamp counts as passed, so a first launch with no stored count sets it to 20;
        // a count above zero is left alone.
        if (prefs.getInt(countKey, 0) == 0 && (stamp == null || Long.parseLong(stamp) <= System.currentTimeMillis())) {
            prefs.edit().putInt(countKey, 20).apply();
        }
    }

    private void showBalance() {
        SharedPreferences prefs = getSharedPreferences("RealCash", Context.MODE_PRIVATE);
        tv_point.setText(prefs.getInt("point", 0) + " points");
        // "##.##" rounds to at most two decimals and drops trailing zeros, so 2.0 shows as "2" and
        // 0.5 as "0.5".
        tv_dollar.setText(new DecimalFormat("##.##").format(prefs.getFloat("dollarcount", 0)) + " $");
    }
}
