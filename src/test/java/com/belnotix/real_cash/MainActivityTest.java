/*
 * Robolectric tests of MainActivity against the "RealCash" preferences. They cover the shown
 * balance text, point conversion and each feature button's target. They also check that used-up
 * play counts are refilled only when their wait stamp has passed.
 */
package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.click;
import static com.belnotix.real_cash.Screens.prefs;
import static com.belnotix.real_cash.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen: balance, the way to each feature, plays given back, points converted. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsBalanceOpensEachFeatureAndConvertsPoints() {
        prefs("RealCash").edit().putInt("point", 1500).putFloat("dollarcount", 0.5f).commit();
        MainActivity main = Screens.open(MainActivity.class);
        assertEquals("1500 points", text(main, R.id.tv_point));
        assertEquals("0.5 $", text(main, R.id.tv_dollar));
        // With no counts or stamps stored, onResume treats every count as used up and every stamp
        // as passed, so all three become 20.
        assertEquals(20, prefs("RealCash").getInt("slotCount", 0));
        assertEquals(20, prefs("RealCash").getInt("mathcount", 0));
        assertEquals(20, prefs("RealCash").getInt("watchadscount", 0));

        click(main, R.id.btn_convert);
        assertEquals("0 points", text(main, R.id.tv_point));
        // 1500 points add 1.5 to 0.5 dollars, and the format prints 2.0 as "2".
        assertEquals("2 $", text(main, R.id.tv_dollar));
        assertEquals(2f, prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);

        // A LinkedHashMap keeps the buttons in insertion order, so each run clicks them in the
        // same sequence.
        Map<Integer, Class<?>> features = new LinkedHashMap<>();
        features.put(R.id.btn_slot, SlotActivity.class);
        features.put(R.id.btn_quiz, MathQuiz.class);
        features.put(R.id.btn_video, WatchVideo.class);
        features.put(R.id.btn_invite, Invite.class);
        features.put(R.id.btn_redeem, Redeem.class);
        for (Map.Entry<Integer, Class<?>> feature : features.entrySet()) {
            click(main, feature.getKey());
            assertEquals(feature.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void playsComeBackOnlyOnceTheirStampHasPassed() {
        long now = System.currentTimeMillis();
        // Slot's stamp is a minute ahead, so its 0 stays. Math has no count stored, which reads as
        // 0, and a stamp one millisecond past, so it refills to 20. Video's stamp is also in the
        // future.
        prefs("RealCash").edit().putInt("slotCount", 0).putString("slottime", "" + (now + 60_000)).commit();
        prefs("mathtime").edit().putString("mathtime", "" + (now - 1)).commit();
        prefs("RealCash").edit().putInt("watchadscount", 0).commit();
        prefs("watchtime").edit().putString("watchtime", "" + (now + 60_000)).commit();
        Screens.open(MainActivity.class);
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, prefs("RealCash").getInt("slotCount", -1));
        assertEquals(20, prefs("RealCash").getInt("mathcount", 0));
        assertEquals(0, prefs("RealCash").getInt("watchadscount", -1));
    }
}
