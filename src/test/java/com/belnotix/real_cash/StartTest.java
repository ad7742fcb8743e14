package com.belnotix.real_cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start, splash and app jobs. README's start command runs this, and it prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesFromLauncherThroughSplashToSignIn() throws Exception {
        // The launcher activity is taken from the manifest, so the test follows whatever screen
        // the app declares as its entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnotix.real_cash");
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        List<String> reached = new ArrayList<>();
        reached.add(print(screen));
        // screen is reassigned below, so the lambda needs this effectively final copy.
        final Activity first = screen;
        // peekNextStartedActivity leaves the intent in place, so Screens.next can still take it.
        Screens.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals("127.0.0.1", Screens.prefs("IPInfo").getString("ipinfo", null));
        screen = Screens.next(screen);
        reached.add(print(screen));
        // Four seconds of looper time let the splash's delayed start fire.
        Screens.idle(Duration.ofSeconds(4));
        screen = Screens.next(screen);
        reached.add(print(screen));
        assertEquals(List.of("SplashScreen1", "SplashScreen", "SignIn"), reached);
    }

    @Test
    public void splashOpensMainActivityWhenLoggedInAndWaitsUntilOnline() {
        Screens.prefs("RealCash").edit().putBoolean("islogin", true).commit();
        SplashScreen splash = Screens.open(SplashScreen.class);
        // After four seconds, a logged-in user goes to MainActivity.
        Screens.idle(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored below.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash = Screens.open(SplashScreen.class);
        // Even after five seconds offline, nothing is started, ImageMain stays visible and
        // imageviewid is hidden.
        Screens.idle(Duration.ofSeconds(5));
        assertTrue(Screens.shown(splash, R.id.ImageMain));
        assertFalse(Screens.shown(splash, R.id.imageviewid));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once the connection is back, the splash goes on
        Robolectric.buildService(InternetConnection.class).create();
        // The network is restored before the broadcast is sent, so it is already online when the
        // broadcast is delivered.
        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(Duration.ofSeconds(4));
        assertTrue(Screens.shown(splash, R.id.imageviewid));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appKeepsOnlyTheFirstPublicIp() throws Exception {
        // The application's onCreate has already run before the test body, so its lookup may still
        // be running; this waits until the IP preference is written.
        Screens.waitFor(() -> Screens.prefs("IP").getString("ip", null) != null);
        assertEquals("127.0.0.1", Screens.prefs("IP").getString("ip", null));
        // One start so far, so count1 is 1.
        assertEquals(1, Screens.prefs("count").getInt("count1", 0));

        // A later start finds an IP kept by an earlier one and leaves it
        Screens.prefs("IP").edit().putString("ip", "198.51.100.9").commit();
        // AsyncTasks now run inline on the calling thread, so the second onCreate's work is done
        // before the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Calling onCreate again stands in for a later start, one that finds the preferences an
        // earlier start left.
        RuntimeEnvironment.getApplication().onCreate();
        Screens.idle(Duration.ZERO);
        assertEquals("198.51.100.9", Screens.prefs("IP").getString("ip", null));
    }

    /**
     * The alert dialog last printed. getLatestAlertDialog keeps returning it on later screens, so
     * this keeps a dialog from being printed twice.
     */
    private AlertDialog shownDialog;

    /** Prints the screen with the texts it shows, and those of a dialog it opened. */
    private String print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity: only a dialog not yet printed is added.
        if (dialog != null && dialog != shownDialog) {
            shownDialog = dialog;
            texts.append(" | ").append(shadowOf(dialog).getTitle()).append(" | ").append(shadowOf(dialog).getMessage());
        }
        String name = screen.getClass().getSimpleName();
        // A screen with two visible texts prints as "Screen: SplashScreen | first | second".
        System.out.println("Screen: " + name + texts);
        return name;
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their text is collected; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
