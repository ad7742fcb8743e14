/*
 * Robolectric tests of the three reward screens: the math quiz, the video screen and the slot
 * screen, on which the shared rules are checked. The quiz's two shown numbers are summed to build
 * a right or wrong answer. Rewards are collected through the latest dialog's collect button, and
 * every press goes through Screens.clickWithVpn with the VPN flag on or off. The checks read
 * points and the per-feature counts in "RealCash", and the wait stamps in their own preference
 * files.
 */
package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.click;
import static com.belnotix.real_cash.Screens.prefs;
import static com.belnotix.real_cash.Screens.text;
import static com.belnotix.real_cash.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The math quiz, the video reward, and the VPN gate and play count that all three rewards share. */
@RunWith(RobolectricTestRunner.class)
public class QuizVideoTest {

    /**
     * An offset of 0 gives the right sum and any other value a wrong one; the VPN flag is set so
     * the gate lets the answer through.
     */
    private static void answer(MathQuiz quiz, int offset) {
        int sum = Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
        type(quiz, R.id.inputid, "" + (sum + offset));
        Screens.clickWithVpn(quiz, R.id.submitid, true);
    }

    private static void collect() {
        ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
        // Advances the clock 1.5 seconds so that work the screen posts after collecting has run
        // before the checks.
        Screens.idle(Duration.ofMillis(1500));
    }

    @Test
    public void rightSumCollectsTwentyPoints() {
        prefs("RealCash").edit().putInt("mathcount", 20).commit();
        MathQuiz quiz = Screens.open(MathQuiz.class);
        answer(quiz, 0);
        collect();
        // One right answer adds 20 points and uses one play, 20 down to 19, which the counter
        // shows too.
        assertEquals(20, prefs("RealCash").getInt("point", 0));
        assertEquals(19, prefs("RealCash").getInt("mathcount", 0));
        assertEquals("19", text(quiz, R.id.tv_mathcount));
    }

    @Test
    public void quizRefusesEmptyAndWrongAnswers() {
        prefs("RealCash").edit().putInt("mathcount", 20).commit();
        MathQuiz quiz = Screens.open(MathQuiz.class);
        Screens.clickWithVpn(quiz, R.id.submitid, true);
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());
        answer(quiz, 1);
        assertEquals("Sorry ! Try again", ShadowToast.getTextOfLatestToast());
        // A wrong answer must not use up a play.
        assertEquals(20, prefs("RealCash").getInt("mathcount", 0));
    }

    @Test
    public void watchingCollectsTwentyPoints() {
        prefs("RealCash").edit().putInt("watchadscount", 20).commit();
        WatchVideo video = Screens.open(WatchVideo.class);
        Screens.clickWithVpn(video, R.id.watchads, true);
        collect();
        assertEquals(20, prefs("RealCash").getInt("point", 0));
        assertEquals(19, prefs("RealCash").getInt("watchadscount", 0));
        assertEquals("19", text(video, R.id.tv_watchcount));
    }

    @Test
    public void negativeVideoCountIsSetBackToOne() {
        // A stored -1 is expected to be raised to 1 just by opening the screen.
        prefs("RealCash").edit().putInt("watchadscount", -1).commit();
        Screens.open(WatchVideo.class);
        assertEquals(1, prefs("RealCash").getInt("watchadscount", 0));
    }

    @Test
    public void reopeningAUsedUpFeatureKeepsItsRunningWait() {
        // Every count is 0 with a stamp a minute ahead; opening each screen must keep that stamp
        // rather than start a new wait.
        String end = "" + (System.currentTimeMillis() + 60_000);
        prefs("RealCash").edit().putInt("slotCount", 0).putInt("mathcount", 0).putInt("watchadscount", 0)
                .putString("slottime", end).commit();
        prefs("mathtime").edit().putString("mathtime", end).commit();
        prefs("watchtime").edit().putString("watchtime", end).commit();
        Screens.open(SlotActivity.class);
        Screens.open(MathQuiz.class);
        Screens.open(WatchVideo.class);
        assertEquals(end, prefs("RealCash").getString("slottime", null));
        assertEquals(end, prefs("mathtime").getString("mathtime", null));
        assertEquals(end, prefs("watchtime").getString("watchtime", null));
    }

    @Test
    public void withoutVpnNothingIsCredited() {
        prefs("RealCash").edit().putInt("slotCount", 20).putInt("mathcount", 20).putInt("watchadscount", 20).commit();
        MathQuiz quiz = Screens.open(MathQuiz.class);
        int[] buttons = {R.id.slot, R.id.submitid, R.id.watchads};
        Activity[] screens = {Screens.open(SlotActivity.class), quiz, Screens.open(WatchVideo.class)};
        // The right sum is typed, so the missing VPN is the only thing that can stop the quiz.
        type(quiz, R.id.inputid, "" + (Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2))));
        for (int i = 0; i < screens.length; i++) {
            Screens.clickWithVpn(screens[i], buttons[i], false);
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(warning.isShowing());
            assertEquals(quiz.getString(R.string.vpnnot), shadowOf(warning).getMessage().toString());
            warning.dismiss();
        }
        // Idling three seconds gives any delayed credit time to land before checking that none
        // did.
        Screens.idle(Duration.ofSeconds(3));
        assertEquals(0, prefs("RealCash").getInt("point", 0));
        assertEquals(20, prefs("RealCash").getInt("slotCount", 0));
    }

    @Test
    public void noPlaysLeftSaysNoMoreForNow() {
        // With every count at 0, one press on each screen is expected to toast "No more for now"
        // and pay nothing, and the quiz is also expected to write its wait stamp.
        prefs("RealCash").edit().putInt("slotCount", 0).putInt("mathcount", 0).putInt("watchadscount", 0).commit();
        MathQuiz quiz = Screens.open(MathQuiz.class);
        answer(quiz, 0);
        assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
        assertNotNull(prefs("mathtime").getString("mathtime", null));
        Activity[] screens = {Screens.open(SlotActivity.class), Screens.open(WatchVideo.class)};
        int[] buttons = {R.id.slot, R.id.watchads};
        for (int i = 0; i < screens.length; i++) {
            // Resetting the toast record makes sure each screen's own toast is read, not the one
            // left by the previous screen.
            ShadowToast.reset();
            Screens.clickWithVpn(screens[i], buttons[i], true);
            assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, prefs("RealCash").getInt("point", 0));
    }
}
