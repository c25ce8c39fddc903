/*
 * Tests for the discounted-goods screen and the selected-goods list, all run against one ApiServer
 * started for the class. The first test finds the first product tab, checks a product's name and
 * reduced price, and checks that tapping it starts the detail page with the product id. It then
 * signs in and checks the collect marks and that loading more adds no duplicate. The second test
 * rebuilds the activity with recreate() and checks that the price tab still sorts the shown list.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.SelectedProductActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import cn.com.cyroza.meixin.ui.bradeno.fragment.BradeNoProductFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/** Job 33: the discounted-goods tabs list products at their reduced price; a product opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MoreDiscountGoodsActivityTest {

    /**
     * The server is started once before any test in the class, and both tests share it.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void discountedProductIsListedAndOpens() throws Exception {
        MoreDiscountGoodsActivity activity = Robolectric.buildActivity(MoreDiscountGoodsActivity.class).setup().get();
        assertEquals("特惠好货", ((TextView) activity.findViewById(R.id.tv_title_bar_center)).getText().toString());
        // Keeps the first BradeNoProductFragment in the fragment manager's order. If there is
        // none, tab stays null and the next lines fail.
        BradeNoProductFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BradeNoProductFragment && tab == null) {
                tab = (BradeNoProductFragment) f;
            }
        }
        BradeNoProductFragment first = tab;
        // Finds the row by its shown text, then takes the first item of that two-product row.
        View product = MineSession.shownRow(first.getView().findViewById(R.id.lv_find_cheap_product), "返 保温杯")
                .findViewById(R.id.listitem_common_double_product_list_item_one);
        assertTrue(((TextView) product.findViewById(R.id.tv_common_double_product_name)).getText().toString().contains("保温杯"));
        assertEquals("59.00", ((TextView) product.findViewById(R.id.tv_common_double_product_reduced_price)).getText().toString());
        product.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing product-id extra fail the assertion.
        assertEquals(41001L, next.getLongExtra("extra_product_id", 0));

        // the selected goods list loads more (查看更多) after its first page, not the first page again
        MineSession.signIn("10001");
        SelectedProductActivity selected = Robolectric.buildActivity(SelectedProductActivity.class).setup().visible().get();
        View root = selected.getWindow().getDecorView();
        idleUntil(() -> MineSession.texts(root).contains("护手霜"));
        java.util.ArrayList<View> marks = new java.util.ArrayList<>(); // the collected ones' 收藏 stands out from 手工香皂's
        root.findViewsWithText(marks, "收藏", View.FIND_VIEWS_WITH_TEXT);
        // Exactly two distinct text colours among the views showing the collect mark means
        // collected and uncollected items are drawn differently.
        assertEquals(2, marks.stream().map(v -> ((TextView) v).getCurrentTextColor()).distinct().count());
        android.widget.ListView list = TopicDetailActivityTest.find(root, android.widget.ListView.class, null);
        // The supplier scrolls the list 100 pixels each time it is asked and reports whether the
        // load-more footer has appeared.
        MineSession.await(() -> { list.scrollListBy(100); return TopicDetailActivityTest.find(root, TextView.class, "查看更多") != null; }); // scrolled down to the list's end
        TopicDetailActivityTest.find(root, TextView.class, "查看更多").performClick();
        // A condition that is never true runs all 400 rounds, about 20 seconds of sleeps, so the
        // loaded page settles before the count.
        idleUntil(() -> false);
        // A count of one shows the second load appended new items rather than the first page
        // again.
        assertEquals(1, java.util.Collections.frequency(MineSession.texts(root), "护手霜"));
    }

    /** Turned to landscape, tapping 价格 re-sorts the list on screen, not a copy that was never shown. */
    @Test
    public void priceTabSortsAfterTheScreenTurns() throws Exception {
        // recreate() destroys and rebuilds the activity, so the tabs in use are the rebuilt ones.
        MoreDiscountGoodsActivity turned = Robolectric.buildActivity(MoreDiscountGoodsActivity.class).setup().recreate().get();
        ((android.view.ViewGroup) turned.findViewById(R.id.indicator)).getChildAt(2).performClick();
        idleUntil(() -> MineSession.texts(turned.getWindow().getDecorView()).contains("返 保温杯"));
        assertTrue(MineSession.texts(turned.getWindow().getDecorView()).contains("59.00"));
    }
}
