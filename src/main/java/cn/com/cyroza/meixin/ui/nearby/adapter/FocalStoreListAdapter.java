/*
 * Binds each row of a followed-shop list: shop logo, name, grade and up to three product
 * thumbnails, with the distance views hidden. The enter-store area and any empty thumbnail slot
 * open the shop through ShopDetailActivity.intoShop. Filled slots go through bindProductClick,
 * which first records a statistics event through reportProductClick and then opens
 * ProductDetailActivity. Placeholder images are set before any URL load, so a recycled row does
 * not show the previous shop's pictures while new ones load.
 */
package cn.com.cyroza.meixin.ui.nearby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.nearby.StoreInfoV2;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.ShopGradeView;

/**
 * 关注列表
 */

public final class FocalStoreListAdapter extends GBaseAdapter {

	public FocalStoreListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public final int setViewResource() {
		return R.layout.listitem_foucal_store;
	}

	@Override
	public final View bindConvertView(int position, View convertView, Object item) {
		// The list passed to the constructor must hold StoreInfoV2.ShopNature items, or this cast
		// throws ClassCastException.
		final StoreInfoV2.ShopNature model = (StoreInfoV2.ShopNature) item;
		SimpleDraweeView shopLogo = ViewHolder.get(convertView, R.id.store_list_logo);
		TextView shopTitle = ViewHolder.get(convertView, R.id.store_list_title);
		TextView shopDistance = ViewHolder.get(convertView, R.id.store_list_distance);
		ImageView shopDistanceIcon = ViewHolder.get(convertView, R.id.store_list_distance_icon);
		RelativeLayout enterStore = ViewHolder.get(convertView, R.id.store_list_enter_image);
		SimpleDraweeView productImage1 = ViewHolder.get(convertView, R.id.store_list_product_image_1);
		SimpleDraweeView productImage2 = ViewHolder.get(convertView, R.id.store_list_product_image_2);
		SimpleDraweeView productImage3 = ViewHolder.get(convertView, R.id.store_list_product_image_3);
		ShopGradeView gv = ViewHolder.get(convertView, R.id.gv_shop_grade);
        // Built on each bind so it captures this row's model; assigning it to reused views
        // replaces the previous row's listener.
        View.OnClickListener shopClick = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ShopDetailActivity.intoShop(context, model.getShop().getId());
            }
        };
		enterStore.setOnClickListener(shopClick);
		// Placeholders first; the logo is then replaced by the URL load below, and the product
		// slots by the switch.
		GImageLoader.displayRes(context, shopLogo, R.drawable.comm_default_shop_avatar);
		GImageLoader.displayRes(context, productImage1, R.drawable.default_image);
		GImageLoader.displayRes(context, productImage2, R.drawable.default_image);
		GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
		// getShopLevel() and getShop() must be non-null here, or binding throws.
		gv.setGrade(model.getShopLevel().getLevel());
		shopTitle.setText(model.getShop().getName());
		shopDistance.setVisibility(View.GONE);
		shopDistanceIcon.setVisibility(View.GONE);
		GImageLoader.displayResizeUrl(context, shopLogo, model.getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
		final List<StoreInfoV2.ProductNature> items = model.getItems();
		// At most the first 3 items are shown. Slot k shows item k. Slots with no item open the shop,
		// and filled slots open the product.
		switch (Math.min(model.getItems().size(), 3)) {
			case 0:
				GImageLoader.displayRes(context, productImage1, R.drawable.default_image);
				GImageLoader.displayRes(context, productImage2, R.drawable.default_image);
				GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
				productImage1.setOnClickListener(shopClick);
				productImage2.setOnClickListener(shopClick);
				productImage3.setOnClickListener(shopClick);
				break;
			case 1:
				// Product thumbnails request a quarter of the screen width at a 1:1 ratio, while
				// the logo above requests an eighth.
				GImageLoader.displayResizeUrl(context, productImage1, items.get(0).getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
				GImageLoader.displayRes(context, productImage2, R.drawable.default_image);
				GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
				productImage2.setOnClickListener(shopClick);
				productImage3.setOnClickListener(shopClick);
				bindProductClick(productImage1, model, 0);
				break;
			case 2:
				GImageLoader.displayResizeUrl(context, productImage1, items.get(0).getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
				GImageLoader.displayResizeUrl(context, productImage2, items.get(1).getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
				GImageLoader.displayRes(context, productImage3, R.drawable.default_image);
				productImage3.setOnClickListener(shopClick);
				bindProductClick(productImage1, model, 0);
				bindProductClick(productImage2, model ,1);
				break;
			case 3:
				GImageLoader.displayResizeUrl(context, productImage1, items.get(0).getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
				GImageLoader.displayResizeUrl(context, productImage2, items.get(1).getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
				GImageLoader.displayResizeUrl(context, productImage3, items.get(2).getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
				bindProductClick(productImage1, model, 0);
				bindProductClick(productImage2, model ,1);
				bindProductClick(productImage3, model, 2);
				break;
		}
		return convertView;
	}

	/**
	 * The item is read by index when the tap happens, not when the row is bound, so the model's
	 * item list must still contain that index at tap time.
	 */
	private void bindProductClick(ImageView image, final StoreInfoV2.ShopNature model , final int position){
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The event is reported before the detail screen starts; the product's main image
				// is passed along with the shop and product ids, and an empty string is passed as
				// the last argument.
				reportProductClick(model.getShop().getId(),model.getItems().get(position).getId());
				ProductDetailActivity.start(context, model.getShop().getId(), model.getItems().get(position).getId(), model.getItems().get(position).getItem().getMainImage(), "");
			}
		});
	}

	/**
	 * Builds a one-element list holding one map of page name, shop id and product id as strings,
	 * then sends it under a fixed event id. String.valueOf on a null Long gives the text "null".
	 */
	public final void reportProductClick(Long shopId, Long productId) {
		ArrayList<HashMap<String, String>> maps = new ArrayList<>();
		HashMap<String, String> map = new HashMap<>();
		map.put("page_name", "每日好店店铺点击");
		map.put("shop_id", String.valueOf(shopId));
		map.put("product_id", String.valueOf(productId));
		maps.add(map);
		StatisticsUtil.onEvent(context, "M000A035", maps);

	}
}
