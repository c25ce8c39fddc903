/*
 * Shows a shop's products two per row. getCount halves the item count, rounding up, and
 * bindConvertView fills the left and right cells of the double-cell layout from items 2i and 2i+1.
 * A title gets a rebate icon when the rebate amount is positive. The struck-through original price
 * appears only when price and sale price differ, and the sale price string is shown as is.
 * Clicking a cell opens product detail using the shop id stored on the tagged item.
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

public class ShopTotalListAdapter extends GBaseAdapter<SearchProductItem> implements View.OnClickListener {
    /**
     * The same list given to the base constructor. bindConvertView indexes it at 2i and 2i+1, so
     * its order is the display order.
     */
    private List<SearchProductItem> dataList = new ArrayList<>();

    public ShopTotalListAdapter(Context context, List<SearchProductItem> dataList) {
        super(context, dataList);

        this.dataList = dataList;
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_shop_double_item;
    }

    @Override
    public int getCount() {
        int originSize = super.getCount();
        // Example: 1 item gives 0 + 1 = 1 row, and 6 items give 3 rows.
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
        // A null first item leaves the left cell's fields as they were.
        if (item1 != null) {
            ShopDoubleItemCellBinding cellBinding = convertView.leftItem;
            //标题
            if (item1.getPromotionMarks() != null && item1.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                // When a rebate applies, SearchUtils.addRebateIcon takes over setting the title
                // text.
                SearchUtils.addRebateIcon(context, cellBinding.titleText, item1.getName());
            } else {
                cellBinding.titleText.setText(item1.getName());
            }
            //折扣信息
            if (item1.getPrice() != item1.getSalePrice()) {
                // The discount is decided by comparing getPrice and getSalePrice with !=, while
                // the text shown uses the string forms.
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥" + item1.getPriceString());
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            } else {
                cellBinding.oldPriceText.setVisibility(View.GONE);
            }
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item1.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            //价格
            cellBinding.priceText.setText(item1.getSalePriceString());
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
            //折扣信息 价格
            if (item2.getPrice() != item2.getSalePrice()) {
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥" + item2.getPriceString());
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            } else {
                cellBinding.oldPriceText.setVisibility(View.GONE);
            }
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item2.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            //价格
            cellBinding.priceText.setText(item2.getSalePriceString());
            convertView.rightItem.container.setTag(item2);
            convertView.rightItem.container.setOnClickListener(this);
            // Reset to visible because the else branch below may have hidden this cell on an
            // earlier bind.
            convertView.rightItem.container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the right cell's space in the layout, unlike GONE.
            convertView.rightItem.container.setVisibility(View.INVISIBLE);
        }
        return convertView.getRoot();
    }

    @Override
    public void onClick(View v) {
        SearchProductItem item = (SearchProductItem) v.getTag();
        // The shop id comes from the item itself, so each product opens under its own shopId.
        ProductDetailActivity.start(context, item.getShopId(), item.getId(), item.getMainImage(), "");
    }


}
