/*
 * Lays out shop search results two per row by pairing items 2i and 2i+1 of the constructor's list
 * into the left and right cells of the shared double-cell layout. It keeps a shop id that it
 * passes when opening every product. It also keeps a bSale flag, changeable through setBSale, that
 * decides whether each cell shows the monthly sales line. Each bound cell tags its container with
 * its SearchProductItem so onClick can recover it, and a missing second item hides the right cell.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import app.databinding.ShopDetailDoubleItemBinding;
import app.databinding.ShopDoubleItemCellBinding;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchItemAdapter extends GBaseAdapter<SearchProductItem> implements View.OnClickListener {
    private List<SearchProductItem> dataList = new ArrayList<>();
    /**
     * This id is passed to ProductDetailActivity on every click, instead of a shop id read from
     * the item.
     */
    private long shopId;
    /**
     * Read in bindConvertView, so a change through setBSale shows only on rows that are bound
     * again.
     */
    private boolean bSale;

    public ShopSearchItemAdapter(Context context, List<SearchProductItem> dataList, long shopId, boolean bSale) {
        super(context, dataList);
        this.shopId = shopId;
        this.bSale = bSale;
        this.dataList = dataList;
    }

    public void setBSale(boolean bSale) {
        this.bSale = bSale;
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_shop_double_item;
    }

    @Override
    public int getCount() {
        int originSize = super.getCount();
        // Half, rounded up: 7 results give 3 + 1 = 4 rows, and the last row holds only item 6.
        return originSize % 2 == 0 ? (originSize / 2) : (originSize / 2 + 1);
    }

    @Override
    public View bindConvertView(int i, View view, SearchProductItem item) {
        ShopDetailDoubleItemBinding convertView = DataBindingUtil.bind(view);
        SearchProductItem item1 = dataList.get(i * 2);
        SearchProductItem item2 = null;
        if (i * 2 + 1 < dataList.size()) {
            item2 = dataList.get(i * 2 + 1);
        }
        // A null first item skips the left cell without resetting any of its fields.
        if (item1 != null) {
            ShopDoubleItemCellBinding cellBinding = convertView.leftItem;
            //标题
            if (item1.getPromotionMarks() != null && item1.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                SearchUtils.addRebateIcon(context, cellBinding.titleText, item1.getName());
            } else {
                cellBinding.titleText.setText(item1.getName());
            }
            //价格
            cellBinding.priceText.setText(item1.getSalePriceString());
            //折扣信息
            if (item1.getPriceString().equals(item1.getSalePriceString())) {
                // The discount test compares the two price strings with equals. So "10" and "10.0"
                // count as different and would show a struck-through price.
                cellBinding.oldPriceText.setVisibility(View.GONE);
            } else {
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥" + item1.getPriceString());
                // setFlags replaces the whole flag set, so anti-aliasing is included alongside the
                // strike-through.
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            }
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item1.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            // Visibility follows bSale. The text is filled either way: the monthly-sales label
            // followed by the volume as SearchUtils formats it.
            cellBinding.salesText.setVisibility(bSale ? View.VISIBLE : View.GONE);
            cellBinding.salesText.setText("月销" + SearchUtils.formatThirtyDaysVolume(item1.getThirtyDaysVolume()));
            // onClick casts this tag back to SearchProductItem.
            convertView.leftItem.container.setTag(item1);
            convertView.leftItem.container.setOnClickListener(this);
        }
        if (item2 != null) {
            ShopDoubleItemCellBinding cellBinding = convertView.rightItem;
            //标题
            if (item2.getPromotionMarks() != null && item2.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                SearchUtils.addRebateIcon(context, cellBinding.titleText, item2.getName());
            } else {
                cellBinding.titleText.setText(item2.getName());
            }
            //价格
            cellBinding.priceText.setText(item2.getSalePriceString());
            //折扣信息
            if (item2.getPriceString().equals(item2.getSalePriceString())) {
                cellBinding.oldPriceText.setVisibility(View.GONE);
            } else {
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥" + item2.getPriceString());
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            }
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item2.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            cellBinding.salesText.setVisibility(bSale ? View.VISIBLE : View.GONE);
            cellBinding.salesText.setText("月销" + SearchUtils.formatThirtyDaysVolume(item2.getThirtyDaysVolume()));
            convertView.rightItem.container.setTag(item2);
            convertView.rightItem.container.setOnClickListener(this);
            // Reset to visible because the else branch below may have hidden this cell on an
            // earlier bind.
            convertView.rightItem.container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the right cell's layout space, unlike GONE.
            convertView.rightItem.container.setVisibility(View.INVISIBLE);
        }
        return convertView.getRoot();
    }

    @Override
    public void onClick(View v) {
        SearchProductItem item = (SearchProductItem) v.getTag();
        // Uses the adapter's shopId together with the item's own id and main image.
        ProductDetailActivity.start(context, this.shopId, item.getId(), item.getMainImage(), "");
    }


}
