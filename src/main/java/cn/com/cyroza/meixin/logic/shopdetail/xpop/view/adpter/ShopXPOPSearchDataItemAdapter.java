/*
 * Pairs search results into two-product rows using the same product-pair layout that
 * ShopXPOPNewPageListAdapter uses for its type-0 rows. getCount returns half the result count,
 * rounded up. bindConvertView fills the first and second product cells from items 2i and 2i+1. A
 * rebate mark appears as a separate image, the struck-through price shows only when price and sale
 * price differ, and both prices carry the currency sign. The second cell is hidden when the row
 * has only one item, and a click on either cell opens the tagged product.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import app.databinding.ShopXpopProductItemBinding;
import app.databinding.ListItemShopXpopProductItemBinding;

import java.util.ArrayList;
import java.util.List;

public class ShopXPOPSearchDataItemAdapter extends GBaseAdapter<SearchProductItem> implements View.OnClickListener {
    /**
     * The same list given to the base constructor. It is indexed directly at 2i and 2i+1.
     */
    private List<SearchProductItem> dataList = new ArrayList<>();

    public ShopXPOPSearchDataItemAdapter(Context context, List<SearchProductItem> dataList) {
        super(context, dataList);
        this.dataList = dataList;
    }

    @Override
    public int setViewResource() {
        return R.layout.listitem_shop_xpop_product_item;
    }

    @Override
    public int getCount() {
        int originSize = super.getCount();
        // Example: 9 items give 4 + 1 = 5 rows.
        return originSize % 2 == 0 ? (originSize / 2) : (originSize / 2 + 1);
    }

    @Override
    public View bindConvertView(int i, View view, SearchProductItem item) {
        ListItemShopXpopProductItemBinding convertView = DataBindingUtil.bind(view);
        SearchProductItem item1 = dataList.get(i * 2);
        SearchProductItem item2 = null;
        if (i * 2 + 1 < dataList.size()) {
            item2 = dataList.get(i * 2 + 1);
        }
        // A null first item skips the first cell without resetting its fields.
        if (item1 != null) {
            ShopXpopProductItemBinding cellBinding = convertView.firstProductItem;
            // The rebate image is visible only for a non-null promotion mark with a positive
            // prospective rebate amount.
            cellBinding.rebateImage.setVisibility(item1.getPromotionMarks() != null && item1.getPromotionMarks().getItemProspectiveRebateAmount() > 0 ? View.VISIBLE : View.GONE);
            //折扣信息
            if (item1.getPrice() != item1.getSalePrice()) {
                // The discount is decided by comparing getPrice and getSalePrice with != rather
                // than by comparing their strings.
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥"+item1.getPriceString());
                // setFlags replaces the whole flag set, so anti-aliasing is passed together with
                // the strike-through.
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            }else{
                cellBinding.oldPriceText.setVisibility(View.GONE);
            }
            //标题
            cellBinding.titleText.setText(item1.getName());
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item1.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            //价格
            cellBinding.priceText.setText("¥"+item1.getSalePriceString());
            // onClick casts this tag back to SearchProductItem.
            convertView.firstContainer.setTag(item1);
            convertView.firstContainer.setOnClickListener(this);
        }
        if (item2 != null) {
            ShopXpopProductItemBinding cellBinding = convertView.secondProductItem;
            cellBinding.rebateImage.setVisibility(item2.getPromotionMarks() != null && item2.getPromotionMarks().getItemProspectiveRebateAmount() > 0 ? View.VISIBLE : View.GONE);

            //折扣信息
            if (item2.getPrice() != item2.getSalePrice()) {
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                 cellBinding.oldPriceText.setText("¥"+item2.getPriceString());
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            }else{
                cellBinding.oldPriceText.setVisibility(View.GONE);
            }
            //标题
            cellBinding.titleText.setText(item2.getName());
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item2.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            //价格
            cellBinding.priceText.setText("¥"+item2.getSalePriceString());
            convertView.secondContainer.setTag(item2);
            convertView.secondContainer.setOnClickListener(this);
            // Reset to visible because the else branch below may have hidden this cell on an
            // earlier bind.
            convertView.secondContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the second cell's space in the layout, unlike GONE.
            convertView.secondContainer.setVisibility(View.INVISIBLE);
        }
        return convertView.getRoot();
    }

    @Override
    public void onClick(View v) {
        SearchProductItem item = (SearchProductItem) v.getTag();
        // Uses the tagged product's own shop id, id and main image, with an empty last argument.
        ProductDetailActivity.start(context, item.getShopId(), item.getId(), item.getMainImage(), "");
    }


}
