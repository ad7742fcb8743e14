/*
 * Shows a blocking, non-cancellable progress dialog and hands it, with this activity, to an
 * IPInfoThread started on creation, so dismissing the dialog is up to the code that receives it.
 */
package com.belnotix.real_cash;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnotix.real_cash.progressba.IPInfoThread;
import com.startapp.sdk.adsbase.StartAppAd;

public class SplashScreen1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen1);

        StartAppAd.disableSplash();


        gotocheck();

    }

    private void gotocheck() {

        ProgressDialog p = new ProgressDialog(this);
        p.setTitle("Gatting information");
        p.setMessage("pleaseWait....");
        p.setCancelable(false);
        p.show();

        IPInfoThread ipInfoThread = new IPInfoThread(this, p);
        ipInfoThread.start();


    }

}
