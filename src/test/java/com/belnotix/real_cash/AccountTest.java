/*
 * Robolectric tests of the sign-up and sign-in screens using the shared Screens helpers. They
 * check the "RealCash" preferences, the record stored under "users" for the signed-in uid, the
 * toast and field-error text, and which activity starts next. Each refused form is identified by
 * the exact message the screen shows, so changing any of those strings breaks these tests.
 */
package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.click;
import static com.belnotix.real_cash.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign up, sign in, the sign-in links, and the database listeners of closed screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signUpStoresTheUserAndPaysTheReferCode() {
        // Matching passwords and a checked terms box make this a form that should be accepted.
        SignUp signUp = Screens.fillSignUp("ann@example.com", "secret1", "secret1", true);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) Screens.stored("users", uid);
        assertEquals("ann@example.com", user.get("email"));
        assertTrue(Screens.prefs("RealCash").getBoolean("isregistered", false));
        // The password is kept only as a salted hash, on the phone and in the database
        assertFalse(user.get("pass").toString().contains("secret1"));
        assertFalse(Screens.prefs("RealCash").getString("password", null).contains("secret1"));
        // A fresh account is expected to hold 0.03 dollars; the comparison uses a tolerance
        // because the balance is a stored float.
        assertEquals(0.03f, Screens.prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);
        // Sign-up is expected to lead to the sign-in screen, not straight to the main screen.
        assertEquals(SignIn.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesBadForms() {
        SignUp signUp = Screens.fillSignUp("", "secret1", "secret1", true);
        // An empty email is reported as an error on the field itself rather than by toast.
        assertEquals(" Enter your answer ", ((EditText) signUp.findViewById(R.id.et_email)).getError().toString());

        Screens.fillSignUp("bob@example.com", "secret1", "secret1", false);
        assertEquals("Please check the check box", ShadowToast.getTextOfLatestToast());

        Screens.fillSignUp("cid@example.com", "secret1", "secret2", true);
        assertEquals("Please Enter A Valid Email And Password", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.prefs("RealCash").getBoolean("isregistered", false));
        assertNull("no account for a refused form", FirebaseAuth.getInstance().getCurrentUser());

        // Creating the account first makes the following sign-up collide with an existing email,
        // which should toast "Sign in Error" and leave isregistered false.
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
        Screens.fillSignUp("eve@example.com", "secret1", "secret1", true);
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
        // Each call opens a fresh SignIn. Registration happens partway through, so the first
        // filled-in attempt meets the not-signed-up message and the later ones reach the check-box
        // and password messages.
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
        // The help link is checked only by its data URI, the how-to link also by its VIEW action;
        // both point into the app's raw resources.
        assertEquals("file:///android_res/raw/need_help.html", shadowOf(signIn).getNextStartedActivity().getDataString());
        click(signIn, R.id.howtouse);
        Intent howTo = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, howTo.getAction());
        assertEquals("file:///android_res/raw/how_to_use.html", howTo.getDataString());

        // Privacy opens a screen inside the app, so the test takes that next screen and reads what
        // its WebView last loaded.
        click(signIn, R.id.privacy);
        Activity web = Screens.next(signIn);
        assertEquals("file:///android_res/raw/privacy_policy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static <T extends Activity> T closed(Class<T> screen) {
        // Runs the whole lifecycle through destroy, so the screen's onDestroy has already run when
        // it is returned.
        return Robolectric.buildActivity(screen).setup().pause().stop().destroy().get();
    }

    @Test
    public void closedScreensNoLongerFollowTheDatabase() {
        SignIn signIn = closed(SignIn.class);
        SignUp signUp = closed(SignUp.class);
        Invite invite = closed(Invite.class);
        // The fields are cleared and then a database write is made; a destroyed screen that still
        // had a listener would set them again and fail the null checks.
        signIn.need_help = signUp.need_help = invite.how_to_work_link = null;
        FirebaseDatabase.getInstance().getReference().child("users").child("x").updateChildren(Map.of("email", "x@example.com"));
        assertNull(signIn.need_help);
        assertNull(signUp.need_help);
        assertNull(invite.how_to_work_link);
    }
}
