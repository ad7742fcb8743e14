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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign up, sign in and the sign-in links. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signUpStoresTheUserAndPaysTheReferCode() {
        SignUp signUp = Screens.fillSignUp("ann@example.com", "secret1", "secret1", true);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ann@example.com", ((Map<?, ?>) Screens.stored("users", uid)).get("email"));
        assertTrue(Screens.prefs("RealCash").getBoolean("isregistered", false));
        assertEquals("secret1", Screens.prefs("RealCash").getString("password", null));
        assertEquals(0.03f, Screens.prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);
        assertEquals(SignIn.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesBadForms() {
        SignUp signUp = Screens.fillSignUp("", "secret1", "secret1", true);
        assertEquals(" Enter your answer ", ((EditText) signUp.findViewById(R.id.et_email)).getError().toString());

        Screens.fillSignUp("bob@example.com", "secret1", "secret1", false);
        assertEquals("Please check the check box", ShadowToast.getTextOfLatestToast());

        Screens.fillSignUp("cid@example.com", "secret1", "secret2", true);
        assertEquals("Please Enter A Valid Email And Password", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.prefs("RealCash").getBoolean("isregistered", false));

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dan@example.com", "secret1");
        Screens.fillSignUp("dan@example.com", "secret1", "secret1", true);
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
    public void signInLinksOpenTheShippedPages() {
        SignIn signIn = Screens.open(SignIn.class);

        click(signIn, R.id.needhelp);
        assertEquals("file:///android_res/raw/need_help.html", shadowOf(signIn).getNextStartedActivity().getDataString());
        click(signIn, R.id.howtouse);
        Intent howTo = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, howTo.getAction());
        assertEquals("file:///android_res/raw/how_to_use.html", howTo.getDataString());

        click(signIn, R.id.privacy);
        Activity web = Screens.next(signIn);
        assertEquals("file:///android_res/raw/privacy_policy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
