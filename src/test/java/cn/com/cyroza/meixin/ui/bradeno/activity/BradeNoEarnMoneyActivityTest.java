package cn.com.cyroza.meixin.ui.bradeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.bradeno.fragment.BradenoMoreEarnMoneyFragment;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;

import com.cyroza.share.entity.ShareReq;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/** Job 35: the earn-money list shows products with their rebate, and share opens the share menu. */
@RunWith(RobolectricTestRunner.class)
public class BradeNoEarnMoneyActivityTest {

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
    public void productWithRebateIsSharedFromTheList() throws InterruptedException {
        BradeNoEarnMoneyActivity activity = Robolectric.buildActivity(BradeNoEarnMoneyActivity.class).setup().get();
        BradenoMoreEarnMoneyFragment first = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BradenoMoreEarnMoneyFragment && first == null) {
                first = (BradenoMoreEarnMoneyFragment) f;
            }
        }
        BradenoMoreEarnMoneyFragment tab = first;
        idleUntil(() -> firstProduct(tab) != null);
        View top = firstProduct(tab);
        assertEquals("保温杯", ((TextView) top.findViewById(R.id.tv_earn_money_product_title)).getText().toString());
        // the share button sits under the rebate it earns, not over it, in a half-screen column
        top.measure(View.MeasureSpec.makeMeasureSpec(170, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        top.layout(0, 0, 170, top.getMeasuredHeight());
        assertTrue(top.findViewById(R.id.btn_earn_money_share).getTop() >= top.findViewById(R.id.tv_earn_money_commission).getBottom());
        top.findViewById(R.id.btn_earn_money_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareMenuActivity.class.getName(), share.getComponent().getClassName());
        ShareReq req = (ShareReq) share.getSerializableExtra("extra_req");
        assertEquals(41001L, ((Number) req.get("prodId")).longValue());
        assertEquals(3.0, ((Number) req.get("price")).doubleValue(), 0.001);
    }

    /** The first product of the tab's list, once the list has products. */
    private static View firstProduct(BradenoMoreEarnMoneyFragment tab) {
        ListAdapter rows = ((ListView) tab.getView().findViewById(R.id.list_view)).getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View product = rows.getView(i, null, new FrameLayout(tab.getActivity())).findViewById(R.id.layout_earn_money_product_one);
            if (product != null) {
                return product;
            }
        }
        return null;
    }
}
