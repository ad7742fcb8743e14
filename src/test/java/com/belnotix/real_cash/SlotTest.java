/*
 * Runs SlotActivity with state seeded in the RealCash preferences. It reads each win from the text
 * of the latest dialog, then checks the points, the spin count and the countdown that collecting
 * writes back.
 */
package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.click;
import static com.belnotix.real_cash.Screens.prefs;
import static com.belnotix.real_cash.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The slot: a spin scores, collect credits it through an ad, and the cooldown runs. */
@RunWith(RobolectricTestRunner.class)
public class SlotTest {

    private static String dialogText() {
        // The latest dialog of the whole test, so each read sees the dialog opened by the most
        // recent scoring.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wincointext)).getText().toString();
    }

    @Test
    public void spinScoresAndCollectCreditsThroughTheAd() {
        // commit writes synchronously, so the screen reads 20 spins and 40 points when it opens.
        prefs("RealCash").edit().putInt("slotCount", 20).putInt("point", 40).commit();
        SlotActivity slot = Screens.open(SlotActivity.class);
        // tun0 is up, so the VPN check lets the spin go ahead.
        Screens.clickWithVpn(slot, R.id.slot, true);
        Screens.idle(Duration.ofSeconds(2));
        String win = dialogText();
        assertTrue(win, win.matches("You won (15|10|5) points!"));
        // Strips every non-digit: "You won 10 points!" gives 10.
        int score = Integer.parseInt(win.replaceAll("\\D", ""));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.collectid).performClick();
        Screens.idle(Duration.ofMillis(1500));
        // With 40 seeded and a win of 10, point becomes 50, and slotCount drops by one from 20.
        assertEquals(40 + score, prefs("RealCash").getInt("point", 0));
        assertEquals(19, prefs("RealCash").getInt("slotCount", 0));
        assertEquals("19", text(slot, R.id.tv_slotcount));
        assertEquals("Time Left : 19", text(slot, R.id.slot));
        // Twenty more seconds of looper time end the countdown and bring back the start label.
        Screens.idle(Duration.ofSeconds(20));
        assertEquals("START SLOT", text(slot, R.id.slot));
    }

    @Test
    public void scoresThreeEqualTwoEqualAndAllDifferentReels() {
        SlotActivity slot = Screens.open(SlotActivity.class);
        // Each row is set reel by reel; after its third reel the dialog shows that row's score: 15
        // for three equal, 10 for two equal, 5 for all different.
        int[][] reels = {{1, 1, 1}, {1, 1, 2}, {1, 2, 3}};
        String[] wins = {"You won 15 points!", "You won 10 points!", "You won 5 points!"};
        for (int i = 0; i < reels.length; i++) {
            slot.image1.setValueRandom(reels[i][0], 0);
            slot.image2.setValueRandom(reels[i][1], 0);
            slot.image3.setValueRandom(reels[i][2], 0);
            assertEquals(wins[i], dialogText());
        }
    }

    @Test
    public void oddCountCollectsTheShownScoreThroughTheInterstitial() {
        prefs("RealCash").edit().putInt("slotCount", 19).commit();
        SlotActivity slot = Screens.open(SlotActivity.class);
        slot.image1.setValueRandom(1, 0);
        slot.image2.setValueRandom(1, 0);
        slot.image3.setValueRandom(1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
        Screens.idle(Duration.ofMillis(1500));
        // No point was seeded, so the default is 0 and the 15 won is the whole balance; slotCount
        // goes from 19 to 18.
        assertEquals(15, prefs("RealCash").getInt("point", 0));
        assertEquals(18, prefs("RealCash").getInt("slotCount", 0));
    }
}
