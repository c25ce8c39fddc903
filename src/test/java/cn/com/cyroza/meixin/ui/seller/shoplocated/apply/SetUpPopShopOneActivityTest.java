package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import mine.MyShopHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** A user without a shop enters "my shop", fills the POP merchant form and is then under review. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SetUpPopShopOneActivityTest {

    @Test
    public void merchantApplicationIsSubmittedAndUnderReview() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MineShopHelper.handleShopEntry(mine, 0);
        MineSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        SetUpShopActivity setUp = Robolectric.buildActivity(SetUpShopActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        SetUpPopShopOneActivity form = Robolectric.buildActivity(SetUpPopShopOneActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_shop_pop_company_name)).setText("小美商贸");
        form.findViewById(R.id.ll_shop_pop_goods_kind).performClick();
        Intent labelIntent = shadowOf(form).getNextStartedActivity();
        SelectShopLabelActivity labels = Robolectric.buildActivity(SelectShopLabelActivity.class, labelIntent).setup().get();
        ListView second = labels.findViewById(R.id.xlv_second_category);
        MineSession.await(() -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
        second.getAdapter().getView(0, null, second).findViewById(R.id.tv_second_category).performClick();
        shadowOf(form).receiveResult(labelIntent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("杯具", ((TextView) form.findViewById(R.id.tv_shop_pop_goods_kind)).getText().toString());
        ((EditText) form.findViewById(R.id.et_shop_pop_legal_person)).setText("李美");
        ((EditText) form.findViewById(R.id.et_shop_pop_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_shop_pop_email)).setText("mei@example.com");
        form.findViewById(R.id.btn_shop_pop_conform).performClick();
        MineSession.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(PopVerifying.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject application = server.state.getAsJsonArray("sellerEnterInfos").get(0).getAsJsonObject();
        assertEquals("小美商贸", application.get("componyName").getAsString());
        assertEquals(71101, application.get("secondaryCategoryId").getAsLong());

        MineShopHelper.handleShopEntry(mine, 0);
        MineSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent again = shadowOf(mine).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(PopVerifying.class.getName(), again.getComponent().getClassName());
    }
    /** A user without a shop follows a page's prirora://mine/shop?entryType=1 to open an expert shop: the
     * picked logo is uploaded, the shop is stored as the user's and its page opens. */
    @Test
    public void expertShopIsOpenedWithUploadedLogo() throws Exception {
        ApiServer server = MineSession.signIn("10003");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new MyShopHandler().handle(null, Uri.parse("prirora://mine/shop?entryType=1"), page);
        MineSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        ExpertShopEnterAndSetActivity form = Robolectric.buildActivity(ExpertShopEnterAndSetActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_shop_name)).setText("小忘的达人店");
        form.findViewById(R.id.rl_shop_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(form).getNextStartedActivity();
        File logo = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream png = new FileOutputStream(logo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        form.findViewById(R.id.tv_submit).performClick();
        MineSession.await(form::isFinishing);
        JsonArray shops = server.state.getAsJsonArray("shops");
        JsonObject shop = shops.get(shops.size() - 1).getAsJsonObject();
        assertEquals(10003, shop.get("ownerId").getAsLong());
        assertEquals("小忘的达人店", shop.get("name").getAsString());
        assertEquals("mShop", shop.get("type").getAsString());
        assertTrue(shop.get("vshopTx").getAsString().startsWith("http"));
        Intent shopPage = shadowOf(form).getNextStartedActivity();
        assertEquals(MShopActivity.class.getName(), shopPage.getComponent().getClassName());
        assertTrue(shopPage.getStringExtra("url").endsWith("shop/index?shopId=" + shop.get("id").getAsLong()));
    }
}
