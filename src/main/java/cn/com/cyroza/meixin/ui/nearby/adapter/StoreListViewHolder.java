/*
 * Holds and binds one store row in a list. initView looks up the views once and bindData fills
 * them for each StoreInfo, so initView must run before bindData. The row shows the logo, the name,
 * a distance converted from a km string, and up to three product images. The enter-store area and
 * empty product slots open ShopDetailActivity with a "shopId" extra. Filled slots go through
 * setOnclick, which opens ProductDetailActivity with shop id, product id and image extras.
 */
package cn.com.cyroza.meixin.ui.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.nearby.CbdProductInfo;
import cn.com.cyroza.meixin.bean.nearby.StoreInfo;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

import java.math.BigDecimal;
import java.util.List;

public class StoreListViewHolder extends GBaseViewHolder<StoreInfo> {
    /**
     * These view fields are assigned in initView and stay null until it has run.
     */
    SimpleDraweeView shopLogo;
    TextView shopTitle;
    TextView shopDistance;
    RelativeLayout enterStore;
    SimpleDraweeView productImage1;
    SimpleDraweeView productImage2;
    SimpleDraweeView productImage3;

    public StoreListViewHolder(Context cxt) {
        super(cxt);
    }

    @Override
    public int getViewItemType(StoreInfo info) {
        // Always 0, so every store uses the single layout from getLayoutId.
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.store_list_item;
    }

    @Override
    public void initView(int viewType) {
        shopLogo = (SimpleDraweeView) findViewById(R.id.store_list_logo);
        shopTitle = (TextView) findViewById(R.id.store_list_title);
        shopDistance = (TextView) findViewById(R.id.store_list_distance);
        enterStore = (RelativeLayout) findViewById(R.id.store_list_enter_image);

        productImage1 = (SimpleDraweeView) findViewById(R.id.store_list_product_image_1);
        productImage2 = (SimpleDraweeView) findViewById(R.id.store_list_product_image_2);
        productImage3 = (SimpleDraweeView) findViewById(R.id.store_list_product_image_3);
    }

    @Override
    protected void bindData(final StoreInfo store, int viewType) {
        // Captures this bind's store, so the shop opened is the one the row shows at bind time.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shopId", store.getVshopId());
                context.startActivity(intent);
            }
        };
        enterStore.setOnClickListener(clickListener);

        // Placeholders clear images left in reused views before the URL loads below replace them.
        GImageLoader.displayRes(context, shopLogo, R.drawable.comm_default_shop_avatar);
        GImageLoader.displayRes(context, productImage1, R.drawable.default_image);
        GImageLoader.displayRes(context, productImage2, R.drawable.default_image);
        GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
        // Image 1 first gets the holder itself as its listener. The switch below replaces this for
        // every product count.
        productImage1.setOnClickListener(this);

        shopTitle.setText(store.getVshopName());

        // When fromMe is null or empty, the distance text is not changed.
        if (!TextUtils.isEmpty(store.getFromMe())) {
            // 将返回的distance数据(km)转换成单位为m
            String fromMe = store.getFromMe();
            // Double.valueOf throws NumberFormatException if the string is not numeric.
            double dis = Double.valueOf(fromMe).doubleValue();
            // 1km= 1000m;
            long distance = Math.round(dis * 1000);
            // Worked values: "0.0456" rounds to 46 m and gives "<100m". "0.4567" gives 457 and
            // "457m". "1.25" gives 1250, then 1.25 km rounded half-up to one place gives "1.3km".
            // "5" gives 5000 and ">5km". A negative value lands in the first band.
            if (distance < 100) {
                shopDistance.setText("<100m");
            } else if (distance >= 100 && distance < 1000) {
                shopDistance.setText(distance + "m");
            } else if (distance >= 1000 && distance < 5000) {
                double distanceKm = distance / 1000.0;
                BigDecimal distanceBigDecimal = new BigDecimal(distanceKm);
                double distanceDouble = distanceBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
                shopDistance.setText(distanceDouble + "km");
            } else {
                shopDistance.setText(">5km");
            }
        }
        // The logo URL loads at width 260 with high priority, replacing the placeholder set above.
        GImageLoader.displayResizePriorityUrl(context, shopLogo, store.getVshopLogo(), 260,
            Priority.HIGH);

        final List<CbdProductInfo> productList = store.getProductList();
        // At most the first 3 products are shown. Empty slots open the shop, and filled slots open
        // the matching product.
        switch (Math.min(store.getProductList().size(), 3)) {
            case 0:
                GImageLoader.displayRes(context, productImage1, R.drawable.default_image);
                GImageLoader.displayRes(context, productImage2, R.drawable.default_image);
                GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
                productImage1.setOnClickListener(clickListener);
                productImage2.setOnClickListener(clickListener);
                productImage3.setOnClickListener(clickListener);
                break;
            case 1:
                // Product images request width 360.
                GImageLoader.displayResizeUrl(context, productImage1,
                    productList.get(0).getProductImage(), 360);
                GImageLoader.displayRes(context, productImage2, R.drawable.default_image);
                GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
                productImage2.setOnClickListener(clickListener);
                productImage3.setOnClickListener(clickListener);
                setOnclick(productImage1, store, 0);
                break;
            case 2:
                GImageLoader.displayResizeUrl(context, productImage1,
                    productList.get(0).getProductImage(), 360);
                GImageLoader.displayResizeUrl(context, productImage2,
                    productList.get(1).getProductImage(), 360);
                GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
                productImage3.setOnClickListener(clickListener);
                setOnclick(productImage1, store, 0);
                setOnclick(productImage2, store, 1);
                break;
            case 3:
                GImageLoader.displayResizeUrl(context, productImage1,
                    productList.get(0).getProductImage(), 360);
                GImageLoader.displayResizeUrl(context, productImage2,
                    productList.get(1).getProductImage(), 360);
                GImageLoader.displayResizeUrl(context, productImage3,
                    productList.get(2).getProductImage(), 360);
                setOnclick(productImage1, store, 0);
                setOnclick(productImage2, store, 1);
                setOnclick(productImage3, store, 2);
                break;
        }
    }

    /**
     * Looks up the product by index at tap time from store.getProductList() and passes shop id,
     * product id and product image as extras. The list must still have that index when the image
     * is tapped.
     */
    private void setOnclick(ImageView image, final StoreInfo store, final int position) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("extra_shop_id", store.getVshopId());
                intent.putExtra("extra_product_id",
                    store.getProductList().get(position).getProductId());
                intent.putExtra("extra_product_image",
                    store.getProductList().get(position).getProductImage());
                context.startActivity(intent);
            }
        });
    }

}
