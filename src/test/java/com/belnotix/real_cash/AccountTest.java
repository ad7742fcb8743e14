package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.click;
import static com.belnotix.real_cash.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign up, sign in and the sign-in links. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static SignUp fillSignUp(String email, String password, String confirm, boolean checked) {
        SignUp signUp = Screens.open(SignUp.class);
        type(signUp, R.id.et_username, "Ann");
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_cnfpassword, confirm);
        type(signUp, R.id.et_refercode, "12345");
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(checked);
        click(signUp, R.id.btn_signup);
        return signUp;
    }

    @Test
    public void signUpStoresTheUserAndPaysTheReferCode() {
        SignUp signUp = fillSignUp("ann@example.com", "secret1", "secret1", true);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ann@example.com", ((Map<?, ?>) Screens.stored("users", uid)).get("email"));
        assertTrue(Screens.prefs("RealCash").getBoolean("isregistered", false));
        assertEquals("secret1", Screens.prefs("RealCash").getString("password", null));
        assertEquals(0.03f, Screens.prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);
        assertEquals(SignIn.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesBadForms() {
        SignUp signUp = fillSignUp("", "secret1", "secret1", true);
        assertEquals(" Enter your answer ", ((EditText) signUp.findViewById(R.id.et_email)).getError().toString());

        fillSignUp("bob@example.com", "secret1", "secret1", false);
        assertEquals("Please check the check box", ShadowToast.getTextOfLatestToast());

        fillSignUp("cid@example.com", "secret1", "secret2", true);
        assertEquals("Please Enter A Valid Email And Password", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.prefs("RealCash").getBoolean("isregistered", false));

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dan@example.com", "secret1");
        fillSignUp("dan@example.com", "secret1", "secret1", true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign in Error"));
        assertFalse(Screens.prefs("RealCash").getBoolean("isregistered", false));
    }

    private static SignIn signIn(String email, String password, boolean checked) {
        SignIn signIn = Screens.open(SignIn.class);
        type(signIn, R.id.email, email);
        type(signIn, R.id.password, password);
        ((CheckBox) signIn.findViewById(R.id.checkbox_for_accept)).setChecked(checked);
        click(signIn, R.id.btn_login);
        return signIn;
    }

    private static void register() {
        Screens.prefs("RealCash").edit().putString("email", "eve@example.com").putString("password", "secret1")
                .putBoolean("isregistered", true).commit();
    }

    @Test
    public void signInWithTheRegisteredAccountOpensMainActivity() {
        register();
        SignIn signIn = signIn("eve@example.com", "secret1", true);
        assertTrue(Screens.prefs("RealCash").getBoolean("islogin", false));
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInRefusesBadForms() {
        signIn("", "", true);
        assertEquals("Please Enter your Login Email and Password", ShadowToast.getTextOfLatestToast());
        signIn("eve@example.com", "secret1", true);
        assertEquals("Please SignUp First", ShadowToast.getTextOfLatestToast());
        register();
        signIn("eve@example.com", "secret1", false);
        assertEquals("Please Check The Box", ShadowToast.getTextOfLatestToast());
        signIn("eve@example.com", "wrong", true);
        assertEquals("Phone and Password Not Matched", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.prefs("RealCash").getBoolean("islogin", false));
    }

    @Test
    public void signInLinksOpenTheDatabaseAddresses() {
        FirebaseDatabase.getInstance().getReference().updateChildren(Map.of(
                "privacy_link", "https://example.com/privacy",
                "need_help", "https://example.com/help",
                "how_to_work_link", "https://example.com/how"));
        SignIn signIn = Screens.open(SignIn.class);

        click(signIn, R.id.needhelp);
        assertEquals("https://example.com/help", shadowOf(signIn).getNextStartedActivity().getDataString());
        click(signIn, R.id.howtouse);
        Intent howTo = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, howTo.getAction());
        assertEquals("https://example.com/how", howTo.getDataString());

        click(signIn, R.id.privacy);
        Activity web = Screens.next(signIn);
        assertEquals("https://example.com/privacy", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
