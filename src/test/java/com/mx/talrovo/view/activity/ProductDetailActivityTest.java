/*
 * Checks that the V2 product page shows, and then shares, the product chosen by its opening
 * intent. The shared helper share() runs one whole scenario and returns the ShareReq the share
 * screen receives. It starts the API server, builds the activity, and waits for the product text.
 * It then lays the window out so the title bar's buttons have real bounds. It presses message and
 * then share, in that order. The two tests only build intents and compare the returned shop and
 * product ids.
 */
package com.mx.talrovo.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cyroza.share.entity.ShareReq;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.databinding.ProductDetailTitleRightV2Binding;

/** Job 20: the V2 product page opened from a 'prirora' link shows and shares the product the link names; its message button opens the message tab. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private static ShareReq share(Intent intent) throws Exception {
        // The server has to be running before setup() creates the page, because the await below
        // only passes once the product's data has arrived.
        standin.api.ApiServer.start();
        final ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // the page shows the product it was opened for
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(page.getWindow().getDecorView()).contains("已售12件"));
        org.junit.Assert.assertTrue(cn.com.cyroza.meixin.ui.mine.MineSession.texts(page.getWindow().getDecorView()).contains("保温杯"));
        // The title bar binding is a private field, so it is read by reflection to reach shareView
        // and msgClickView.
        Field field = ProductDetailActivity.class.getDeclaredField("titleRightBinding");
        field.setAccessible(true);
        ProductDetailTitleRightV2Binding title = (ProductDetailTitleRightV2Binding) field.get(page);
        // the title bar's share and message buttons show on screen, side by side
        android.view.View root = page.getWindow().getDecorView();
        // An explicit measure and layout at 720 by 1280 gives the views real sizes, so the width
        // and left/right comparison below tests actual placement.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        org.junit.Assert.assertTrue(title.shareView.isShown() && title.shareView.getWidth() > 0 && title.shareView.getRight() <= title.msgClickView.getLeft());
        title.msgClickView.performClick();
        // getNextStartedActivity removes the intent it returns, so the message click's intent has
        // to be taken here. Otherwise the share click's intent would not be the next one read at
        // the return.
        assertEquals(cn.com.cyroza.meixin.ui.MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        title.shareView.performClick();

        // The share request comes back as a Serializable extra named extra_req on the intent the
        // share button started.
        return (ShareReq) shadowOf(page).getNextStartedActivity().getSerializableExtra("extra_req");
    }

    @Test
    public void pageOpenedFromLinkSharesLinkedProduct() throws Exception {
        ShareReq req = share(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .setData(Uri.parse("prirora://product/detail?productId=41001&shopId=40001")));
        assertEquals(40001L, req.get("shopId"));
        assertEquals(41001L, req.get("prodId"));
    }

    /** A link without a product id falls back to the SimpleProduct extra. */
    @Test
    public void malformedLinkFallsBackToProductExtra() throws Exception {
        SimpleProduct product = new SimpleProduct();
        product.setShopId(40001L);
        product.setProductId(41001L);
        ShareReq req = share(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .setData(Uri.parse("prirora://product/detail?shopId=40002")).putExtra("product", product));
        assertEquals(40001L, req.get("shopId"));
        assertEquals(41001L, req.get("prodId"));
    }
}
