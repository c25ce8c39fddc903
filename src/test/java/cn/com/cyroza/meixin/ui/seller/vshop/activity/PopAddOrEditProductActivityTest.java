package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** Editing a POP product: the form is filled from the server and the edited name is saved there. */
@RunWith(RobolectricTestRunner.class)
public class PopAddOrEditProductActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void editedProductNameIsSavedOnServer() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        PopAddOrEditProductActivity activity = Robolectric.buildActivity(PopAddOrEditProductActivity.class,
                new Intent().putExtra("deal_type", 1).putExtra("item_id", "50001")).setup().get();
        EditText name = activity.findViewById(R.id.et_input_product_name);
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("手工香皂", name.getText().toString());
        name.setText("手工香皂礼盒");
        activity.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("DBG " + (org.robolectric.shadows.ShadowToast.getLatestToast() == null ? null : ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText()));
        assertTrue("screen still open", activity.isFinishing());
        JsonObject item = null;
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("shopItems")) {
            item = e.getAsJsonObject().getAsJsonObject("item");
        }
        assertEquals("手工香皂礼盒", item.get("name").getAsString());
    }
}
