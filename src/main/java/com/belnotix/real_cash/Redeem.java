/*
 * Screen where the user asks to withdraw part of a balance stored locally as a float under
 * "dollarcount" in the "RealCash" preferences. A spinner picks the payment method and adjusts the
 * account field's hint and input type. The next button checks the amount, account and method in
 * turn. changeData then subtracts the amount from the local balance when the balance covers it,
 * and addData writes the request under payment/<uid> in the Firebase database before returning to
 * MainActivity. The screen also shows an ad on creation and attaches auth and root database
 * listeners, which it detaches in onStop and onDestroy.
 */
package com.belnotix.real_cash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class Redeem extends AppCompatActivity {


    int number = 0;

    EditText paymentnumber, howmuchpayment;
    Button nextbtn;
    /**
     * Raw text of the account and amount fields, captured on each tap of the next button; addData
     * sends these exact strings, not the parsed number.
     */
    String mnumber,mamount;
    TextView withdraw_notice, textViewCoins;
    Spinner spinner;
    ImageView backbtn;
    RadioButton radioButton;
    RadioGroup radioGroup;
    /**
     * Balance shown in tvdollar, read again from preferences in both onCreate and onResume.
     */
    float dollarcount;
    String paymentmethod;
    /**
     * Stays 0 until the spinner reaches an index from 1 to 8; the click handler takes 0 to mean no
     * method chosen.
     */
    int selectedId;
    int minimum_withdraw;
    String name;
    String referencenumber;
    private FirebaseAuth mAuth;
    public StartAppAd startAppAd;
    private FirebaseAuth.AuthStateListener firebaseAuthStateListener;
    private TextView tvdollar;
    ValueEventListener rootListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        // The ad is requested and shown as soon as the screen is created.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
        mAuth = FirebaseAuth.getInstance();
        firebaseAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            }
        };

        spinner = findViewById(R.id.spinner);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);
        backbtn = findViewById(R.id.backbtn);
        tvdollar = findViewById(R.id.tvdollar);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The listener instance is kept in rootListener so that onDestroy can remove the same one.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(rootListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });


        SharedPreferences prefs2 = getSharedPreferences("RealCash", Context.MODE_PRIVATE);
        dollarcount = prefs2.getFloat("dollarcount", 0);
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // The "##.##" pattern keeps at most two decimals without padding, e.g. 3.456 shows as "
        // 3.46" and 2.0 as " 2". onResume then replaces this text with the form that ends in " $".
        tvdollar.setText(" " + decimalFormat.format(dollarcount));


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 matches no branch, so selectedId and paymentmethod keep their last
                // values. After picking a method and moving back to index 0, the earlier choice
                // still stands.
                if (i == 1) {
                    selectedId = 1;
                    paymentmethod = "Google pay";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (i == 2) {
                    selectedId = 2;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter your paypal email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (i == 3) {
                    selectedId = 3;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (i == 4) {
                    selectedId = 4;
                    paymentmethod = "Coinbase";
                    paymentnumber.setHint("Enter your coinbase email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }

                if (i == 5) {
                    selectedId = 5;
                    paymentmethod = "Jazz Cash";
                    paymentnumber.setHint("Entre your jazzcash account number");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (i == 6) {
                    selectedId = 6;
                    paymentmethod = "EasyPaisa";
                    paymentnumber.setHint("Entre your easypaisa account number");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (i == 7) {
                    selectedId = 7;
                    paymentmethod = "bKash";
                    paymentnumber.setHint("Entre your bKash account number");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (i == 8) {
                    selectedId = 8;
                    paymentmethod = "Rocket";
                    paymentnumber.setHint("Entre your Rocket account number");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                mnumber = paymentnumber.getText().toString();
                mamount = howmuchpayment.getText().toString();

                // Checks run in order and stop at the first failure: all three missing, then no
                // method, then no account, then no amount, then an amount below 1. Only input that
                // passes every check reaches changeData.
                if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber) && selectedId == 0) {
                    MDToast.makeText(Redeem.this.getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                } else if (selectedId == 0) {
                    MDToast.makeText(Redeem.this.getApplicationContext(), "Please Select a Payment Method..", MDToast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mnumber)) {
                    MDToast.makeText(Redeem.this.getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mamount)) {
                    MDToast.makeText(Redeem.this.getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                } else if (Float.parseFloat(howmuchpayment.getText().toString()) < 1) {
                    MDToast.makeText(Redeem.this.getApplicationContext(), "Minimum Amount is 1$", MDToast.LENGTH_SHORT).show();
                } else {
                    changeData();

                }
            }
        });

    }


    /**
     * Deducts the requested amount from the stored balance, but only when the balance covers it.
     * Example: a balance of 5.0 and a request of 2.5 leaves 2.5 and calls addData. A request of 6
     * shows a message and changes nothing.
     */
    public void changeData() {


        float presentDollar = 0;
        SharedPreferences prefs = getSharedPreferences("RealCash", Context.MODE_PRIVATE);
        presentDollar = prefs.getFloat("dollarcount", 0);

        float selectedDollar = Float.parseFloat(howmuchpayment.getText().toString());
        if (presentDollar >= selectedDollar) {

            Log.i("Redeem",presentDollar + "selected amount   " + selectedDollar);
            SharedPreferences.Editor prefs1 =  getSharedPreferences("RealCash", Context.MODE_PRIVATE).edit();
            // The balance is lowered locally before addData runs, and nothing in this class puts
            // it back.
            prefs1.putFloat("dollarcount", presentDollar - selectedDollar);
            prefs1.apply();

            addData();

        } else {
            MDToast.makeText(getApplicationContext(),"  Not enough Dollar found", MDToast.LENGTH_SHORT).show();
        }


    }


    /**
     * Stores the request as account, amount and method strings in a new child of payment/<uid> for
     * the signed-in user. It then opens MainActivity and closes this screen without waiting for
     * the database write to complete.
     */
    public void addData() {


        FirebaseAuth mAuth= FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        String userId = user.getUid();
        // Each request gets its own key under the user, so an earlier one is not overwritten
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("payment").child(userId).push();
        Map<String, Object> userData = new HashMap<>();
        userData.put("account", mnumber);
        userData.put("amount",mamount);
        userData.put("method", paymentmethod);
        databaseReference.updateChildren(userData);
        MDToast.makeText(this, "Your Request is on the way please wait up to 7 to 8 days.. ", MDToast.LENGTH_LONG).show();

        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();

    }

    /**
     * Back opens MainActivity explicitly and finishes this screen instead of simply popping it;
     * the back arrow view calls this too.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }


    /**
     * Refreshes the balance each time the screen comes forward, so a change saved while it was
     * paused shows up. This text ends with " $", unlike the one set in onCreate.
     */
    @Override
    public void onResume() {

        SharedPreferences prefs2 = getSharedPreferences("RealCash", Context.MODE_PRIVATE);
        dollarcount = prefs2.getFloat("dollarcount", 0);
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        tvdollar.setText( decimalFormat.format(dollarcount) + " $");
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The auth listener is registered only between onStart and onStop, where it is removed
        // again.
        mAuth.addAuthStateListener(firebaseAuthStateListener);
    }
    @Override
    protected void onStop() {
        super.onStop();
        mAuth.removeAuthStateListener(firebaseAuthStateListener);
    }

    @Override
    protected void onDestroy() {
        // Removes the database listener that onCreate registered.
        FirebaseDatabase.getInstance().getReference().removeEventListener(rootListener);
        super.onDestroy();
    }
}
