package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** The older vshop category editor: the shop's categories come from the server and a new one is created there. */
@RunWith(RobolectricTestRunner.class)
public class EditProductsClassifyActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void newCategoryIsCreatedOnServerAndListedSecond() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        EditProductsClassifyActivity activity = Robolectric.buildActivity(EditProductsClassifyActivity.class,
                new Intent().putExtra("vshop_id", "40001")).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(list, 1);
        activity.findViewById(R.id.new_classify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_name)).setText("精油");
        dialog.findViewById(R.id.tv_comm_dialog_positive).performClick();
        waitFor(list, 2);
        assertEquals("精油", ((VShopProductClassifyEntity) list.getAdapter().getItem(1)).getVcategoryName());
        boolean stored = false;
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("shopCategories")) {
            stored |= "精油".equals(e.getAsJsonObject().get("vcategoryName").getAsString())
                    && e.getAsJsonObject().get("shopId").getAsLong() == 40001;
        }
        assertTrue("category not on the server", stored);
    }

    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter().getCount() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, list.getAdapter().getCount());
    }
}
