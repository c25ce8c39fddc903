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

/** Job 20: the V2 product page opened from a 'prirora' link shares the product the link names. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private static ShareReq share(Intent intent) throws Exception {
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Field field = ProductDetailActivity.class.getDeclaredField("titleRightBinding");
        field.setAccessible(true);
        ((ProductDetailTitleRightV2Binding) field.get(page)).shareView.performClick();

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
        product.setShopId(40002L);
        product.setProductId(41002L);
        ShareReq req = share(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .setData(Uri.parse("prirora://product/detail?shopId=40001")).putExtra("product", product));
        assertEquals(40002L, req.get("shopId"));
        assertEquals(41002L, req.get("prodId"));
    }
}
