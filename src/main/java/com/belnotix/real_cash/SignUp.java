/*
 * Registers a new account. The sign-up button validates the form, asks FirebaseAuth to create an
 * email/password user, and on success writes the email and a salted PBKDF2 hash to users/<uid> in
 * the realtime database and to the RealCash shared preferences, then opens SignIn. An auth-state
 * listener, attached in onStart and detached in onStop, also moves to SignIn when it reports a
 * signed-in user. A root-level database listener copies two link strings into fields until
 * onDestroy removes it.
 */
package com.belnotix.real_cash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SignUp extends AppCompatActivity {

    public EditText et_email , et_password , et_username , et_cnfpassword;
    public CheckBox checkbox;
    private Button btn_signup;
    /**
     * Together with isregistered, these are reloaded from RealCash in every onResume; dpassword
     * receives the stored hash, not a typed password.
     */
    public String  demail , dpassword;
    public boolean isregistered;
    public StartAppAd startAppAd;
    TextView login;
    FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener firebaseAuthStateListener;
    private TextView howtouse1,needhelp1;
    String key;
    boolean dublicate = false;
    /**
     * Set from the referral field on each click and read again later inside the asynchronous
     * completion callback.
     */
    String refercode;
    public EditText et_refercode;



    String need_help,how_to_work_link;
    ValueEventListener linksListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_cnfpassword = findViewById(R.id.et_cnfpassword);
        et_refercode = findViewById(R.id.et_refercode);
        btn_signup = findViewById(R.id.btn_signup);
        checkbox = findViewById(R.id.checkbox);

        auth = FirebaseAuth.getInstance();



        // This reads the singleton FirebaseAuth, the same default instance held in auth. Because a
        // successful createUserWithEmailAndPassword signs the new user in, it can fire during
        // registration as well as at start.
        firebaseAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(SignUp.this, SignIn.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                }
            }
        };





        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        // Listening on the database root means a change anywhere in the tree redelivers the whole
        // snapshot. The listener is kept in linksListener so onDestroy can remove this exact
        // instance.
        reference.addValueEventListener(linksListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Concatenating with an empty string turns a missing child, whose getValue() is
                // null, into the text "null" rather than a null reference.
                how_to_work_link = dataSnapshot.child("how_to_work_link").getValue() + "";
                need_help = dataSnapshot.child("need_help").getValue() + "";
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure: empty fields each get an
                // inline error and focus, then the format rules, then the checkbox. An account is
                // requested only when all of them pass.
                String username = et_username.getText().toString();
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                String cnfpassword = et_cnfpassword.getText().toString();
                refercode = et_refercode.getText().toString();
                if (username.isEmpty()) {

                    et_username.setError(" Enter your answer ");
                    et_username.requestFocus();

                } else if (email.isEmpty()) {

                    et_email.setError(" Enter your answer ");
                    et_email.requestFocus();

                } else if (password.isEmpty()) {

                    et_password.setError(" Enter your answer ");
                    et_password.requestFocus();
                } else if (cnfpassword.isEmpty()) {

                    et_cnfpassword.setError(" Enter your answer ");
                    et_cnfpassword.requestFocus();
                } else if (!(isEmailValid(email)) || !(password.equals(cnfpassword)) || !(password.length()>= 6)) {

                    Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();

                } else if (checkbox.isChecked()){

                    // Creation is asynchronous. Passing the activity to addOnCompleteListener
                    // scopes the callback to it, so the callback is removed if the activity stops
                    // before the task finishes.
                    Task<AuthResult> sign = auth.createUserWithEmailAndPassword(email,password);

                    sign.addOnCompleteListener(SignUp.this,
                            new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {

                                    // On failure the exception text is shown and logged, and
                                    // nothing is written to the database or preferences.
                                    if (!task.isSuccessful()){

                                        Toast.makeText(SignUp.this, "Sign in Error" + task.getException(), Toast.LENGTH_LONG).show();
                                        Log.e("SignUpError", ""+task.getException());
                                    } else {

                                        Toast.makeText(SignUp.this, "SignUp Suc" , Toast.LENGTH_SHORT).show();

                                        // A fresh 16-byte salt is drawn per account and
                                        // Base64-encoded without line breaks, so it fits in the
                                        // "salt:hash" string and hashPassword can decode it back.
                                        byte[] salt = new byte[16];
                                        new SecureRandom().nextBytes(salt);
                                        String hashed = hashPassword(password, Base64.encodeToString(salt, Base64.NO_WRAP));
                                        String user_id = auth.getCurrentUser().getUid();
                                        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(user_id);
                                        Map<String , Object> userData = new HashMap<>();
                                        userData.put("email",email);
                                        userData.put("pass",hashed);
                                        // updateChildren merges, so only email and pass under
                                        // users/<uid> are replaced and other children of that node
                                        // stay. The write's outcome is not observed here.
                                        databaseReference.updateChildren(userData);



                                        Boolean chk = checkbox.isChecked();
                                        if ((TextUtils.isEmpty(username))&&(TextUtils.isEmpty(email))&&(TextUtils.isEmpty(password))&&(TextUtils.isEmpty(cnfpassword))&&(TextUtils.isEmpty(refercode))) {

                                            Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();

                                        } else if (!(isEmailValid(email)) || !(password.equals(cnfpassword)) || !(password.length()>= 6)) {

                                            Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();

                                        } else {

                                            if (chk.equals(true)) {

                                                // Writes a preference only when the code matches
                                                // payrefferer's fixed value; any other input,
                                                // including an empty one, leaves preferences
                                                // untouched.
                                                payrefferer(refercode);

                                                // This is the same RealCash file that onResume,
                                                // payrefferer and SplashScreen read. Storing islogin
                                                // as false makes the splash screen route to SignIn,
                                                // and the "password" key holds the hash, not the
                                                // typed text.
                                                SharedPreferences.Editor editor = getSharedPreferences("RealCash", MODE_APPEND).edit();

                                                editor.putString("name", username);
                                                editor.putString("email", email);
                                                editor.putString("password", hashed);
                                                editor.putBoolean("islogin",false);
                                                editor.putBoolean("isregistered",true);
                                                editor.apply();

                                                addDataToFirebase();


                                                Intent intent = new Intent(getApplicationContext(), SignIn.class);
                                                startActivity(intent);
                                                finish();

                                            } else {

                                                Toast.makeText(getApplicationContext(), "Plese check the box", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    }
                                }
                            });
                }else {

                    MDToast.makeText(getApplicationContext(), "Please check the check box", Toast.LENGTH_LONG).show();
                }

            }



        });

    }
    private void addDataToFirebase() {

    }

    /** The password as "salt:hash" (PBKDF2), so that no copy of it is kept in plain text. */
    static String hashPassword(String password, String salt) {
        try {
            // Decodes the Base64 salt back to bytes and runs PBKDF2 with HMAC-SHA1 for 10000
            // iterations to a 256-bit key. The input salt text is then joined to the Base64 hash.
            // Example: a 16-byte salt encodes to 24 characters and the 32-byte hash to 44, giving
            // 24 + 1 + 44 = 69 characters. The salt must be Base64 without line breaks, or
            // decoding fails.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256)).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key spec becomes an unchecked exception, so
            // callers need no try block; on the sign-up path it propagates out of the completion
            // callback.
            throw new IllegalStateException(e);
        }
    }

    public boolean isEmailValid(CharSequence email) {

        // The whole input must match Android's built-in address pattern; partial matches and an
        // empty string are rejected.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }





    /**
     * The comparison is exact and case-sensitive. On a match it overwrites dollarcount in RealCash
     * with a fixed amount rather than adding to any existing value.
     */
    public void payrefferer(String refercode){
        if (refercode.equals("12345")){
            SharedPreferences sharedPreferences = getSharedPreferences("RealCash",MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences.edit();

            myEdit.putFloat("dollarcount",0.03f);
            myEdit.apply();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase calls a newly added listener at once with the current state, so a user who is
        // already signed in leaves this screen as soon as it starts.
        auth.addAuthStateListener(firebaseAuthStateListener);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener when stopped keeps a hidden activity from starting SignIn.
        auth.removeAuthStateListener(firebaseAuthStateListener);
    }

    @Override
    protected void onDestroy() {
        // This must target the same root reference and listener instance added in onCreate, or the
        // listener stays attached after the activity is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(linksListener);
        super.onDestroy();
    }



    @Override
    public void onResume() {
        // The empty-string and false defaults apply when nothing has been saved yet.
        demail = getSharedPreferences("RealCash",MODE_PRIVATE).getString("email","");
        dpassword = getSharedPreferences("RealCash",MODE_PRIVATE).getString("password","");
        isregistered = getSharedPreferences("RealCash",MODE_PRIVATE).getBoolean("isregistered",false);

        super.onResume();

    }
}
