/*
 * Walks the first step of adding a bank card in a Robolectric activity against the local
 * PayServer. enterCard fills in the holder and card number and presses the add button, and waitFor
 * drives the main looper until the screen reacts. A supported debit number must lead to the second
 * step with the looked-up card details. A credit number, and the credit row of the supported-bank
 * list, must both end in the refusal toast.
 */
package com.galtazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galtazo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.pay.PayServer;

@RunWith(RobolectricTestRunner.class)
public class FastAddBankCardTest {

    private static GaltazoFastAddBankCardActivity enterCard(String number) {
        TradeEntity trade = new TradeEntity();
        trade.setMerchno("M1001");
        trade.setMediumno("W10001");
        Intent intent = new Intent().putExtra("order_entity", trade).putExtra("isFirst", true);
        GaltazoFastAddBankCardActivity activity =
                Robolectric.buildActivity(GaltazoFastAddBankCardActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.chikarenxingming)).setText("张三");
        ((EditText) activity.findViewById(R.id.yinhangkakahao)).setText(number);
        activity.findViewById(R.id.btn_fastaddbank).performClick();
        return activity;
    }

    private static void waitFor(GaltazoFastAddBankCardActivity activity) throws InterruptedException {
        // Polls at most 200 times with a 50 ms sleep, about ten seconds, and stops early once the
        // add button is gone. On timeout it returns quietly, and the caller's assertions fail
        // instead.
        for (int i = 0; i < 200 && activity.findViewById(R.id.btn_fastaddbank) != null; i++) {
            // Idling runs whatever the activity has posted to the main looper, so the lookup's
            // answer can show up before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // Either a toast or an activity started for result counts as the screen's reaction.
            if (ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivityForResult() != null) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Job 31: a debit card of a supported bank goes on to step two; a credit card is refused. */
    @Test
    public void debitCardOfASupportedBankGoesOnAndCreditCardIsRefused() throws Exception {
        // The stub payment server must be running before the add button sends its lookup.
        PayServer.start();
        GaltazoFastAddBankCardActivity debit = enterCard("6222021234567890123");
        waitFor(debit);
        ShadowActivity.IntentForResult next = shadowOf(debit).getNextStartedActivityForResult();
        assertEquals(GaltazoFastAddBankCardLastActivity.class.getName(), next.intent.getComponent().getClassName());
        CardInfo card = (CardInfo) next.intent.getSerializableExtra("card_entity");
        assertEquals("ICBC", card.getIssue_bank_id());
        assertEquals("工商银行", card.getIssue_bank_name());
        assertEquals("01", card.getAccount_type_code());
        // the supported banks' 信用卡 row says credit cards are not taken; its button and 返回 show their words (art, not a bare square)
        for (int id : new int[] {R.id.head_RightIcon, R.id.head_TitleBackBtn}) {
            assertEquals(android.graphics.drawable.BitmapDrawable.class, ((android.widget.ImageView) debit.findViewById(id)).getDrawable().getClass());
        }
        // The right header icon opens the supported-bank list for result, and that intent is used
        // to build a fresh list activity.
        debit.findViewById(R.id.head_RightIcon).performClick();
        GaltaZoHoldBankListActivity banks = Robolectric.buildActivity(GaltaZoHoldBankListActivity.class, shadowOf(debit).getNextStartedActivityForResult().intent).setup().get();
        java.util.ArrayList<android.view.View> creditRow = new java.util.ArrayList<>();
        banks.getWindow().getDecorView().findViewsWithText(creditRow, "信用卡", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) creditRow.get(0).getParent()).performClick();
        assertEquals("暂不支持信用卡交易", ShadowToast.getTextOfLatestToast());
        // waitFor returns as soon as any toast exists. Without this reset, the leftover toast
        // would end the wait for the credit card before that card's own answer arrived.
        ShadowToast.reset();

        GaltazoFastAddBankCardActivity credit = enterCard("4380881234567890");
        waitFor(credit);
        assertEquals("暂不支持信用卡交易", ShadowToast.getTextOfLatestToast());
        // A refused card never starts the second step.
        assertNull(shadowOf(credit).getNextStartedActivityForResult());
    }
}
