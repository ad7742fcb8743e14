/*
 * Robolectric tests that drive the InternetConnection service by setting the shadow
 * ConnectivityManager's active network and sending the system connectivity broadcast. They then
 * check which views the Invite, slot, quiz and video screens show. They also check that each
 * screen holds exactly one registration for the app's status action while started, and none once
 * destroyed.
 */
package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** InternetConnection tells the screens of each connectivity change; they swap to the offline image. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    private void change(NetworkInfo network) {
        shadowOf(cm).setActiveNetworkInfo(network);
        // The service's receiver reacts to this broadcast; idling the main looper lets the
        // resulting status broadcast reach the screens before the assertions run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(Duration.ZERO);
    }

    @Test
    public void screensSwapToTheOfflineImageAndBack() {
        // The default shadow network is kept so the test can switch back online later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Creating the service registers its connectivity receiver; startCommand is given flags 0
        // and start id 1.
        Robolectric.buildService(InternetConnection.class).create().startCommand(0, 1);
        Invite invite = Screens.open(Invite.class);
        SlotActivity slot = Screens.open(SlotActivity.class);

        change(null);
        assertTrue(shown(invite, R.id.ImageMain));
        assertFalse(shown(invite, R.id.main));
        assertTrue(shown(slot, R.id.ImageMain1));

        change(online);
        assertTrue(shown(invite, R.id.main));
        assertFalse(shown(invite, R.id.ImageMain));
        assertFalse(shown(slot, R.id.ImageMain1));
    }

    private static long registered() {
        // Counts the receivers registered across the application whose filter includes the app's
        // status action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction(Constants.broadcastString)).count();
    }

    @Test
    public void screensListenOnlyWhileShownAndOnlyOnce() {
        Class<?>[] screens = {SplashScreen.class, SlotActivity.class, MathQuiz.class, WatchVideo.class, Invite.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            // Stopping, restarting and resuming checks that a second start does not add a second
            // registration.
            controller.pause().stop().restart().start().resume();
            assertEquals(screen.getSimpleName(), 1, registered());
            controller.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), 0, registered());
        }
    }

    @Test
    public void screensOpenedOfflineShowTheOfflineImage() {
        shadowOf(cm).setActiveNetworkInfo(null);
        Class<?>[] screens = {SlotActivity.class, MathQuiz.class, WatchVideo.class, Invite.class};
        // The slot screen shows its offline image under a different id from the other three
        // screens.
        int[] offline = {R.id.ImageMain1, R.id.ImageMain, R.id.ImageMain, R.id.ImageMain};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Screens.open(screens[i].asSubclass(Activity.class));
            assertTrue(shown(screen, offline[i]));
            assertFalse(shown(screen, R.id.main));
        }
    }
}
