package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import shop.ShopClassifyHandler;
import standin.api.ApiServer;

/** The older vshop category editor, from the shop home: the shop's categories come from the server and a new one is created there. */
@RunWith(RobolectricTestRunner.class)
public class EditProductsClassifyActivityTest {

    @Test
    public void newCategoryIsCreatedOnServerAndListedSecond() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        home.findViewById(R.id.btn_seller_classify).performClick();
        EditProductsClassifyActivity activity = Robolectric.buildActivity(EditProductsClassifyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(list, 1);
        activity.findViewById(R.id.new_classify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((android.widget.TextView) dialog.findViewById(R.id.tv_comm_dialog_negative)).getText().toString());
        ((EditText) dialog.findViewById(R.id.new_name)).setText("精油");
        dialog.findViewById(R.id.tv_comm_dialog_positive).performClick();
        waitFor(list, 2);
        assertEquals("精油", ((VShopProductClassifyEntity) list.getAdapter().getItem(1)).getVcategoryName());
        boolean stored = false;
        for (JsonElement e : server.state.getAsJsonArray("shopCategories")) {
            stored |= "精油".equals(e.getAsJsonObject().get("vcategoryName").getAsString())
                    && e.getAsJsonObject().get("shopId").getAsLong() == 40001;
        }
        assertTrue("category not on the server", stored);
        // 编辑分类 shows each row's 删除; the new category is deleted on the server
        activity.findViewById(R.id.edit_classify).performClick();
        ShadowLooper.idleMainLooper();
        android.view.View delete = list.getChildAt(1).findViewById(R.id.delete_item);
        assertTrue(delete.isShown());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_positive).performClick();
        MineSession.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, server.state.getAsJsonArray("shopCategories").size());
    }

    /** The shop home's on-sale list takes a product off the shelf on the server after the seller confirms; the empty list says so. */
    @Test
    public void homeListTakesProductOffShelf() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> home.findViewById(R.id.rl_shelves) != null);
        home.findViewById(R.id.rl_shelves).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        JsonObject item = server.state.getAsJsonArray("shopItems").get(0).getAsJsonObject().getAsJsonObject("item");
        MineSession.await(() -> item.get("status").getAsInt() == -1);
        assertEquals(-1, item.get("status").getAsInt());
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("还没有出售中的商品"));
        assertTrue(!MineSession.texts(home.getWindow().getDecorView()).contains("手工香皂"));
        assertTrue(MineSession.texts(home.getWindow().getDecorView()).contains("还没有出售中的商品"));
    }

    /** The web page's prirora://shop/classify opens the categories of the seller's shop, also before the shop home ran. */
    @Test
    public void bridgeRouteOpensCategoriesOfSellersShop() throws Exception {
        MineSession.signIn("10002");
        java.lang.reflect.Field kept = Vshop.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new ShopClassifyHandler().handle(null, android.net.Uri.parse("prirora://shop/classify"), page);
        MineSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("40001", shadowOf(page).getNextStartedActivity().getStringExtra("vshop_id"));
    }

    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter().getCount() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, list.getAdapter().getCount());
    }
}
