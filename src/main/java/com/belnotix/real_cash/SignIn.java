/*
 * Login screen that checks the entered email and password against a registration stored locally in
 * the "RealCash" preferences. onResume loads the stored email, the salted password string and the
 * registration flag. The login button checks the fields and the terms checkbox and compares the
 * credentials. On a match it sets "islogin" to true and opens MainActivity. A root database
 * listener keeps the help and how-to links current for the text views that open them, and other
 * views lead to WebActivity or SignUp.
 */
package com.belnotix.real_cash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
    public CheckBox  checkbox_for_accept;
    private Button btn_login;
    private TextView create_account;
    private TextView forgotpassword, privacy, needhelp, howtouse;
    /**
     * These three are filled in onResume, which runs before the user can tap login, so the click
     * handler sees current stored values.
     */
    public boolean isregistered;
    public String demail, dpassword;
    /**
     * Filled from database children by concatenation with "", so a missing child becomes the text
     * "null" rather than a Java null.
     */
    String privacy_link, how_to_work_link, need_help;
    ValueEventListener linksListener;

    FirebaseAuth auth;

    private boolean islogin;
    public EditText email, password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        create_account= findViewById(R.id.create_account);
        checkbox_for_accept = findViewById(R.id.checkbox_for_accept);
        forgotpassword = findViewById(R.id.forgotpassword);
        privacy = findViewById(R.id.privacy);
        needhelp = findViewById(R.id.needhelp);
        howtouse = findViewById(R.id.howtouse);

        // One progress indicator is built here and shown or dismissed around each login attempt;
        // it is cancellable, so the user can also dismiss it.
        final KProgressHUD progressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Listens on the database root, so a change anywhere in the database re-reads all three
        // link children.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(linksListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                how_to_work_link = ""+snapshot.child("how_to_work_link").getValue();
                need_help = ""+snapshot.child("need_help").getValue();
                privacy_link = ""+snapshot.child("privacy_link").getValue();


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link is put in the intent; only the activity class is named.
                startActivity(new Intent(SignIn.this, WebActivity.class));
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });

        needhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is known once the database has answered; until then only the toast shows
                if (need_help != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(need_help)));
                }
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });

        howtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (how_to_work_link != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(how_to_work_link)));
                }
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(),SignUp.class));
                // SignIn is finished, so going back from SignUp does not return to this screen.
                finish();

            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pemail = email.getText().toString();
                final String ppassword = password.getText().toString();
                final Boolean checkbox = checkbox_for_accept.isChecked();


                // Checks stop at the first failure: both fields empty, then email, then password,
                // then the checkbox. The stored registration is consulted only when the box is
                // ticked.
                if (pemail.isEmpty() && ppassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();
                } else if (pemail.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email", Toast.LENGTH_SHORT).show();
                } else if (ppassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                } else if  (checkbox.equals(true)){

                    progressHUD.show();
                    // false means no registration is stored on this device, so the indicator shown
                    // just above is dismissed at once.
                    if(isregistered==false){

                        progressHUD.dismiss();
                        Toast.makeText(SignIn.this, "Please SignUp First",Toast.LENGTH_SHORT ).show();
                    }else{
                        // Credentials are checked against the locally stored registration, whose
                        // password is kept as "salt:hash"
                        if (demail.equals(pemail) && dpassword.equals(SignUp.hashPassword(ppassword, dpassword.split(":")[0]))) {

                            SharedPreferences.Editor prefs = getSharedPreferences("RealCash", MODE_PRIVATE).edit();
                            // The flag marking the user as signed in is written only after the
                            // credentials match.
                            prefs.putBoolean("islogin", true);
                            prefs.apply();

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                            progressHUD.dismiss();
                        } else {
                            progressHUD.dismiss();
                            Toast.makeText(getApplicationContext(), "Phone and Password Not Matched", Toast.LENGTH_SHORT).show();

                        }

                    }

                } else {
                    Toast.makeText(SignIn.this, "Please Check The Box", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Read on every resume, so a registration saved by SignUp is seen when the user returns here;
     * the defaults are "", "" and false when nothing is stored.
     */
    @Override
    public void onResume() {

        demail = getSharedPreferences("RealCash", Context.MODE_PRIVATE)
                .getString("email", "");
        dpassword = getSharedPreferences("RealCash", Context.MODE_PRIVATE)
                .getString("password", "");
        isregistered = getSharedPreferences("RealCash", Context.MODE_PRIVATE)
                .getBoolean("isregistered", false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the link listener registered in onCreate.
        FirebaseDatabase.getInstance().getReference().removeEventListener(linksListener);
        super.onDestroy();
    }
}
