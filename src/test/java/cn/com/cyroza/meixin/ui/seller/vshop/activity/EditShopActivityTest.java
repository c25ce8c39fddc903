package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.VShopInfoEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Editing the vshop info: the edit reaches the server for the signed-in seller; a shop needs a name. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EditShopActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void signInSeller() {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        VShopInfoEntity shop = new VShopInfoEntity();
        shop.setVshopId("40001");
        shop.setVshopName("小信的店");
        shop.setVshopArea("北京");
        shop.setVshopBgimage("0");
        Vshop.getInstacne().upDataVshop(shop);
    }

    @Test
    public void renamedShopIsSavedOnServerAndScreenCloses() throws Exception {
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.edit_shop_name);
        assertEquals("小信的店", name.getText().toString());
        name.setText("小信的新店");
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("screen still open", activity.isFinishing());
        assertEquals("小信的新店", Vshop.getInstacne().getVshopInfo().getVshopName());
        JsonObject stored = null;
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 40001) {
                stored = e.getAsJsonObject();
            }
        }
        assertEquals("小信的新店", stored.get("vshopName").getAsString());
    }

    @Test
    public void emptyNameIsRefusedWithoutRequest() {
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_shop_name)).setText("");
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("店铺名称不能为空！", toast.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
