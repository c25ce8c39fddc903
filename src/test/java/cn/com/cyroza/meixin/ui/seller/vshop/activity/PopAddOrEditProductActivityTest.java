package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Editing a POP product from the shop home's list: the form comes from the server, a new name and freight are saved there. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PopAddOrEditProductActivityTest {

    @Test
    public void productFromShopListIsEditedOnServer() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> home.findViewById(R.id.list_display_view_container) != null);
        home.findViewById(R.id.list_display_view_container).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("deal_type", 0));
        PopAddOrEditProductActivity activity = Robolectric.buildActivity(PopAddOrEditProductActivity.class, edit).setup().get();
        EditText name = activity.findViewById(R.id.et_input_product_name);
        MineSession.await(() -> name.getText().length() > 0);
        assertEquals("手工香皂", name.getText().toString());
        assertEquals("包邮", ((TextView) activity.findViewById(R.id.tv_yunfei)).getText().toString());
        name.setText("玫瑰香皂");
        activity.findViewById(R.id.ll_add_products_transportation_expense).performClick();
        Dialog freight = ShadowDialog.getLatestDialog();
        ListView templates = freight.findViewById(R.id.yunfei_listview);
        MineSession.await(() -> templates.getAdapter().getCount() == 2);
        shadowOf(templates).performItemClick(1);
        assertEquals("满99元包邮，不满10元", ((TextView) activity.findViewById(R.id.tv_yunfei)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        MineSession.await(activity::isFinishing);
        assertTrue("editor still open", activity.isFinishing());
        JsonObject item = null;
        for (JsonElement e : server.state.getAsJsonArray("shopItems")) {
            if (e.getAsJsonObject().getAsJsonObject("item").get("id").getAsLong() == 50001) {
                item = e.getAsJsonObject();
            }
        }
        assertEquals("玫瑰香皂", item.getAsJsonObject("item").get("name").getAsString());
        assertEquals("2", item.get("freightId").getAsString());
        assertEquals("19.90", item.getAsJsonArray("skuList").get(0).getAsJsonObject().get("price").getAsString());
    }
}
