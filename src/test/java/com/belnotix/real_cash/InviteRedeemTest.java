/*
 * Robolectric tests of the Invite share intent and of the Redeem form. The form is driven by
 * picking a payment method by spinner position, typing an account and an amount, and pressing
 * next. The checks read the dollar balance in "RealCash" and the payout records stored under
 * "payment" for the signed-up user.
 */
package com.belnotix.real_cash;

import static com.belnotix.real_cash.Screens.click;
import static com.belnotix.real_cash.Screens.prefs;
import static com.belnotix.real_cash.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Invite shares the refer code; Redeem takes dollars off and files the payout request. */
@RunWith(RobolectricTestRunner.class)
public class InviteRedeemTest {

    @Test
    public void inviteSharesTheReferCode() {
        Invite invite = Screens.open(Invite.class);
        click(invite, R.id.btn_refernow);
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the tail of the share text is matched, so the wording before the refer code can
        // change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Used My Refer Code:12345"));
    }

    private static Redeem redeem(int method, String account, String amount) {
        return redeem(Screens.open(Redeem.class), method, account, amount);
    }

    private static Redeem redeem(Redeem redeem, int method, String account, String amount) {
        Spinner spinner = redeem.findViewById(R.id.spinner);
        spinner.setSelection(method);
        // Idling after setSelection lets the spinner's selection callback run before the fields
        // are filled and next is pressed.
        Screens.idle(Duration.ZERO);
        type(redeem, R.id.paymentnumber, account);
        type(redeem, R.id.howmuchpayment, amount);
        click(redeem, R.id.nextbtn);
        return redeem;
    }

    @Test
    public void returningUserRedeemsFromMainActivityUnderTheSignedUpUid() {
        Screens.fillSignUp("omar@example.net", "cedar77", "cedar77", true);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // commit writes synchronously, so the screens opened next already read the 4.25 balance.
        prefs("RealCash").edit().putBoolean("islogin", true).putFloat("dollarcount", 4.25f).commit();
        MainActivity main = Screens.open(MainActivity.class);
        click(main, R.id.btn_redeem);
        // Spinner position 3 is expected to be Paytm, as the stored records below show; redeeming
        // 3 of 4.25 leaves 1.25.
        Redeem redeem = redeem((Redeem) Screens.next(main), 3, "5551234", "3");

        assertEquals(1.25f, prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);
        assertEquals(MainActivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());

        // A second request, for part of a dollar, is filed beside the first
        redeem(3, "5551234", "1.2");
        // 1.25 minus 1.2 leaves 0.05, checked with a tolerance because float subtraction is not
        // exact.
        assertEquals(0.05f, prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);
        // Comparing the stored values as a set ignores the keys the records are filed under and
        // their order.
        assertEquals(Set.of(Map.of("account", "5551234", "amount", "3", "method", "Paytm"),
                Map.of("account", "5551234", "amount", "1.2", "method", "Paytm")),
                new HashSet<>(((Map<?, ?>) Screens.stored("payment", uid)).values()));
    }

    @Test
    public void redeemRefusesBadRequests() {
        prefs("RealCash").edit().putFloat("dollarcount", 5f).commit();
        // Each refused request is checked by its toast, in this order: empty form, position 0
        // meaning no method picked, no account, no amount, below 1 dollar, and more than the 5
        // held. The balance must still be 5 afterwards.
        redeem(0, "", "");
        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method", ShadowToast.getTextOfLatestToast());
        redeem(0, "me@example.com", "2");
        assertEquals("Please Select a Payment Method..", ShadowToast.getTextOfLatestToast());
        redeem(2, "", "2");
        assertEquals("Please Enter your account Number Where you want to receve money..", ShadowToast.getTextOfLatestToast());
        redeem(2, "me@example.com", "");
        assertEquals("Please Enter your Amount", ShadowToast.getTextOfLatestToast());
        redeem(2, "me@example.com", "0");
        assertEquals("Minimum Amount is 1$", ShadowToast.getTextOfLatestToast());
        redeem(2, "me@example.com", "6");
        assertEquals("  Not enough Dollar found", ShadowToast.getTextOfLatestToast());
        assertEquals(5f, prefs("RealCash").getFloat("dollarcount", 0), 0.0001f);
    }
}
