/*
 * Static helpers that let tests drive app screens under Robolectric the way a user would, on the
 * paused main looper. open builds an activity through its full setup, and next builds whatever
 * screen an earlier one started, with that intent. Clicks and idle advance the looper: a handler
 * posted by a click or with a delay runs only once a test idles long enough, and waitFor does the
 * same for results that other threads post. stored reads the in-memory database tree, and
 * clickWithVpn fakes the network interface list for a single click.
 */
package com.belnotix.real_cash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.mockito.MockedStatic;
import org.robolectric.Robolectric;

import java.net.NetworkInterface;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Test helpers: drive screens as the app joins them. */
final class Screens {
    private Screens() {
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views and listeners set in those callbacks are ready when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Builds the screen that activity started last, with the intent it was given. */
    static Activity next(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's record, so the
        // same started screen is not built twice.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started from " + activity.getClass().getSimpleName(), intent);
        try {
            // The intent must name an explicit component, or getComponent() is null; asSubclass
            // throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the started intent means getIntent() in the new screen returns the
            // extras the previous screen put there.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills SignUp's form with refer code 12345 and presses sign up. */
    static SignUp fillSignUp(String email, String password, String confirm, boolean checked) {
        SignUp signUp = open(SignUp.class);
        // The user name is always Ann; only the other fields and the checkbox vary per test.
        type(signUp, R.id.et_username, "Ann");
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_cnfpassword, confirm);
        type(signUp, R.id.et_refercode, "12345");
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(checked);
        click(signUp, R.id.btn_signup);
        return signUp;
    }

    static void click(Activity activity, int id) {
        // performClick returns true only when an OnClickListener is attached, so clicking a view
        // with no listener fails the test here.
        assertTrue(activity.findViewById(id).performClick());
        // A zero duration runs only what the click posted for now; anything posted with a delay
        // waits for a later idle.
        idle(Duration.ZERO);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown, and the parents' visibility is not checked.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void idle(Duration duration) {
        // Advances the looper's fake clock by the duration and runs every message due by then, so
        // idle(4 s) runs a handler posted with a 3000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until done holds: background threads post their results there. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of real time, not looper time, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling after each sleep delivers whatever a background thread posted, before done is
            // tested again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The value at that path of the database tree, as a listener there is given it. */
    static Object stored(String... path) {
        // A one-element array lets the anonymous listener hand its result out, since a captured
        // local must be effectively final.
        Object[] value = new Object[1];
        // The FirebaseDatabase here calls onDataChange before addValueEventListener returns, so
        // value[0] is already set when it is returned below. The listener stays registered and is
        // called again on later updates.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // stored("users", "u1", "point") walks root, then users, then u1, then point. A
                // missing step yields a snapshot of null rather than an exception, so the result
                // is null.
                for (String name : path) {
                    snapshot = snapshot.child(name);
                }
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    /** Clicks with an up tun0 for the VPN gate, or with only an up eth0, on this thread. */
    static void clickWithVpn(Activity activity, int id, boolean up) {
        NetworkInterface nic = mock(NetworkInterface.class);
        // NetworkInterface.isUp declares SocketException, and stubbing the call still has to
        // compile against it.
        try {
            when(nic.isUp()).thenReturn(true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        when(nic.getName()).thenReturn(up ? "tun0" : "eth0");
        // The static mock only lasts inside this block and only on this thread, so the click has
        // to happen inside it. Work that runs later or elsewhere sees the real interface list.
        try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
            interfaces.when(NetworkInterface::getNetworkInterfaces).thenReturn(Collections.enumeration(Collections.singletonList(nic)));
            click(activity, id);
        }
    }
}
