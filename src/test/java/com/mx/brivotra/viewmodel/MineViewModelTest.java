package com.mx.brivotra.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import app.databinding.MineMainF2FragmentBinding;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivity;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity;

import com.mx.brivotra.view.ui.MineMainF2Fragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: on the main screen's Mine tab, a signed-in user sees each entry with its word and the order
 * badges, and the "to pay" and after-sale entries open the orders on their tabs. */
@RunWith(RobolectricTestRunner.class)
public class MineViewModelTest {

    @Test
    public void toPayEntryOpensUnpaidOrders() throws Exception {
        MineSession.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_MINE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MineSession.await(() -> false, 5);
        MineMainF2Fragment mine = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineMainF2Fragment) {
                mine = (MineMainF2Fragment) fragment;
            }
        }
        assertNotNull(mine);
        MineMainF2FragmentBinding binding = DataBindingUtil.getBinding(mine.getView());
        // each entry shows its word; the badges show the user's counts (one order to pay, one to
        // receive, one to evaluate) and the one to deliver stays hidden
        MineSession.await(() -> binding.pendPaymentText.isShown());
        List<String> texts = MineSession.texts(mine.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待付款", "我的账户", "我的圈子", "我的店铺", "我的收藏")));
        assertEquals("1", binding.pendPaymentText.getText().toString());
        assertTrue(binding.pendReceivingText.isShown());
        assertTrue(binding.pendCommentText.isShown());
        assertFalse(binding.pendDeliveryText.isShown());
        binding.paymentOrderLayout.performClick();

        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1", orders.getStringExtra("order_stutas"));
        // 退换/售后 opens the order screen on its after-sale tab
        binding.fixLayout.performClick();
        MineOrderActivity afterSales = Robolectric.buildActivity(MineOrderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(5, ((android.support.v4.view.ViewPager) afterSales.findViewById(R.id.view_pager)).getCurrentItem());
        // the "my account" row opens the wallet
        binding.accountLayout.performClick();
        assertEquals(MineAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 美信管家 opens its page, which the server answers
        assertTrue(binding.storeLayout.isShown());
        binding.storeLayout.performClick();
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra(cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity.LOAD_URL);
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("美信管家"));
        }
    }
}
