/*
 * Shows shop category products two per row. getCount halves the item count, rounding up. For row
 * i, bindConvertView takes items 2i and 2i+1 from the constructor's list and fills the left and
 * right cells of one double-cell layout. Each filled cell stores its item as the container's tag,
 * and the adapter itself is the click listener, so onClick reads that tag back to open the product
 * detail screen. When row i has no second item, the right cell is made invisible.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.draterix.xpop.model.bean.ShopDetailCategoryItemInfo;

import app.databinding.ShopDetailDoubleItemBinding;
import app.databinding.ShopDoubleItemCellBinding;

import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryListAdapter extends GBaseAdapter<ShopDetailCategoryItemInfo> implements View.OnClickListener {
    /**
     * This is the same reference handed to the base constructor. bindConvertView indexes it
     * directly at 2i and 2i+1, so it must hold every product in display order. The empty initial
     * list is replaced in the constructor.
     */
    private List<ShopDetailCategoryItemInfo> dataList = new ArrayList<>();

    public ShopCategoryListAdapter(Context context, List<ShopDetailCategoryItemInfo> dataList) {
        super(context, dataList);

        this.dataList = dataList;
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_shop_double_item;
    }

    @Override
    public int getCount() {
        // This counts rows, not items: 5 items give 5/2+1 = 3 rows, 4 items give 2 rows, and 0
        // items give 0 rows.
        int originSize = super.getCount();
        return originSize % 2 == 0 ? (originSize / 2) : (originSize / 2 + 1);
    }

    @Override
    public View bindConvertView(int i, View view, ShopDetailCategoryItemInfo item) {
        ShopDetailDoubleItemBinding convertView = DataBindingUtil.bind(view);
        // Example: with 5 items, row 2 takes item 4 as item1, and index 5 fails the bound check,
        // so item2 stays null.
        ShopDetailCategoryItemInfo item1 = dataList.get(i * 2);
        ShopDetailCategoryItemInfo item2 = null;
        if (i * 2 + 1 < dataList.size()) {
            item2 = dataList.get(i * 2 + 1);
        }
        // A null first item skips the left cell entirely, so none of its fields are reset.
        if (item1 != null) {
            ShopDoubleItemCellBinding cellBinding = convertView.leftItem;
            //标题
            if (item1.getPromotionMarks() != null && item1.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                // A positive prospective rebate amount lets SearchUtils put its rebate icon into
                // the title. Otherwise only the plain name is set.
                SearchUtils.addRebateIcon(context, cellBinding.titleText, item1.getItem().getName());
            } else {
                cellBinding.titleText.setText(item1.getItem().getName());
            }
            //折扣信息
            if (item1.getItem().getPrice() != item1.getItem().getSalePrice()) {
                // The original price is shown struck through only when the nested item's price and
                // sale price differ.
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥" + item1.getItem().getPriceString());
                // setFlags replaces the whole flag set, so anti-aliasing is passed in the same
                // mask as the strike-through.
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            } else {
                // Visibility is set in both branches so it never depends on what this view showed
                // before.
                cellBinding.oldPriceText.setVisibility(View.GONE);
            }
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item1.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            //价格
            cellBinding.priceText.setText(NumberFormatUtil.formatPrice(Double.parseDouble(item1.getItem().getSalePriceString())));
            // onClick casts this tag back to ShopDetailCategoryItemInfo, so the tag must be the
            // item object.
            convertView.leftItem.container.setTag(item1);
            convertView.leftItem.container.setOnClickListener(this);
        }
        if (item2 != null) {
            ShopDoubleItemCellBinding cellBinding = convertView.rightItem;
            //标题
            if (item2.getPromotionMarks() != null && item2.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                SearchUtils.addRebateIcon(context, cellBinding.titleText, item2.getItem().getName());
            } else {
                cellBinding.titleText.setText(item2.getItem().getName());
            }
            //折扣信息
            if (item2.getItem().getPrice() != item2.getItem().getSalePrice()) {
                cellBinding.oldPriceText.setVisibility(View.VISIBLE);
                cellBinding.oldPriceText.setText("¥" + item2.getItem().getPriceString());
                cellBinding.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                cellBinding.oldPriceText.getPaint().setAntiAlias(true);
            } else {
                cellBinding.oldPriceText.setVisibility(View.GONE);
            }
            //缩略图
            GImageLoader.displayResizeUrl(context, cellBinding.logoImage, item2.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            //价格
            cellBinding.priceText.setText(NumberFormatUtil.formatPrice(Double.parseDouble((item2.getItem().getSalePriceString()))));
            convertView.rightItem.container.setTag(item2);
            convertView.rightItem.container.setOnClickListener(this);
            // Reset to visible because the else branch below may have hidden this cell on an
            // earlier bind.
            convertView.rightItem.container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the right cell's space in the layout.
            convertView.rightItem.container.setVisibility(View.INVISIBLE);
        }
        return convertView.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Shop id and main image come from the nested item, while the item id is read from the
        // wrapper. The last argument is an empty string.
        ShopDetailCategoryItemInfo item = (ShopDetailCategoryItemInfo) v.getTag();
        ProductDetailActivity.start(context, item.getItem().getShopId(), item.getItemId(), item.getItem().getMainImage(), "");
    }


}
