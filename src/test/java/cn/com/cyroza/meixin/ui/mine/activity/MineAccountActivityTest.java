package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the wallet shows the user's balances and counts, its bank-card entry opens the card list, and
 * the gift-dollar page lists the records and lets the user withdraw. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountActivityTest {

    @Test
    public void walletShowsBalancesAndOpensBankCards() throws Exception {
        MineSession.signIn();
        MineAccountActivity activity = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("1张"));
        assertTrue(texts(root).toString(), texts(root).contains("123.45"));
        assertTrue(texts(root).contains("200.00"));

        activity.findViewById(R.id.layout_card_manager).performClick();
        assertEquals(MineBankCardManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the gift dollars: the balance and its records, and withdrawing goes on to the withdraw
        // screen since the user has a balance and a bound card
        activity.findViewById(R.id.layout_look_gome_dollar).performClick();
        MineAccountGomeDollarActivity dollars = Robolectric.buildActivity(MineAccountGomeDollarActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = dollars.getWindow().getDecorView();
        await(() -> texts(page).contains("-76.55") && texts(page).contains("123.45"));
        assertTrue(texts(page).toString(), texts(page).contains("+200.00"));
        assertTrue(texts(page).toString(), texts(page).contains("-76.55"));
        dollars.findViewById(R.id.tv_withdraw).performClick();
        await(() -> shadowOf(dollars).peekNextStartedActivity() != null);
        assertEquals(MineAccountWithdrawActivity.class.getName(),
                shadowOf(dollars).getNextStartedActivity().getComponent().getClassName());
    }
}
