package cn.com.cyroza.meixin.logic.seller.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** From the shop home's product management the seller selects the on-sale product and deletes it from the shop. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MShopProductManagerActivityTest {

    @Test
    public void selectedProductIsDeletedFromShop() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        home.findViewById(R.id.btn_seller_product_manage).performClick();
        MShopProductManagerActivity activity = Robolectric.buildActivity(MShopProductManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        Fragment onShelf = activity.getSupportFragmentManager().getFragments().get(0);
        View page = onShelf.getView();
        MineSession.await(() -> page.findViewById(R.id.iv_product_icon) != null);
        page.findViewById(R.id.batch_operation).performClick();
        MineSession.await(() -> page.findViewById(R.id.iv_check).isShown());
        ((View) page.findViewById(R.id.iv_product_icon).getParent()).performClick();
        MineSession.await(() -> page.findViewById(R.id.iv_check).isSelected());
        page.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, server.state.getAsJsonArray("shopItems").size());
    }
}
