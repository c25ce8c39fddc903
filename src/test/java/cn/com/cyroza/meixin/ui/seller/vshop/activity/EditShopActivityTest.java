package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.utils.Vshop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Editing the vshop info from the shop home: the edit reaches the server for the signed-in seller; a shop needs a name. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EditShopActivityTest {

    @Before
    public void signInSeller() throws Exception {
        MineSession.signIn("10002");
    }

    /** The shop home, its shop info loaded from the server. */
    private static MyShopActivity home() throws InterruptedException {
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        return home;
    }

    @Test
    public void renamedShopIsSavedOnServerAndScreenCloses() throws Exception {
        MyShopActivity home = home();
        home.findViewById(R.id.btn_seller_shop_info).performClick();
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText name = activity.findViewById(R.id.edit_shop_name);
        assertEquals("小信的店", name.getText().toString());
        name.setText("小信的新店");
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        MineSession.await(activity::isFinishing);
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
    public void emptyNameIsRefusedWithoutRequest() throws Exception {
        home();
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_shop_name)).setText("");
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("店铺名称不能为空！", toast.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
