/*
 * Adapts the user's favorited products to list rows and tracks which rows are selected for edit.
 * Each bind sets or clears every view, because recycled rows may still show another product.
 * Callers drive two public fields: editMode shows the check boxes, and selectedIds decides which
 * boxes are checked. A row is checked when its item id is in that list.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.DateUtil;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * Description: 我的收藏商品列表适配器<p>
 */

public final class FavoritesAdapter extends UIBaseAdapter {

    @Override
    public final View bindConvertView(int position, View view, Object t) {
        MineCollectionGoodsResponse.CollectionGoodItemEntity model =
                (MineCollectionGoodsResponse.CollectionGoodItemEntity) t;

        SimpleDraweeView mineProductIcon = ViewHolder.get(view, R.id.tv_mine_favorites_product_icon);
        TextView mineProductName = ViewHolder.get(view, R.id.tv_mine_favorites_product_name);
        TextView mineProductPrice = ViewHolder.get(view, R.id.tv_mine_favorites_product_price);
        TextView mineProductDate = ViewHolder.get(view, R.id.tv_favorites_producte_date);
        TextView mineProductRebate = ViewHolder.get(view, R.id.tv_mine_favorites_rebate);
        TextView mineProductSoldOut = ViewHolder.get(view, R.id.tv_mine_favorites_sold_out);
        CheckableImageView checkView = ViewHolder.get(view, R.id.iv_mine_favorite_product_check);

        // With a null item, the icon, name, price and sold-out views are cleared, so a recycled
        // row shows nothing from another product.
        if (model.item != null) {
            // The icon, name, price and sold-out mark are read from the nested item only.
            GImageLoader.displayResizeUrl(hostContext, mineProductIcon, model.item.mainImage, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            mineProductName.setText(model.item.name);
            // The currency label string is followed by salePrice in yuan with two decimals.
            mineProductPrice.setText(hostContext.getResources().getString(R.string.mine_collect_str_money) + model.item.salePrice.getYuanFormat(2));
            // A status of -1 shows the sold-out mark; every other status hides it.
            if (model.item.status == -1) {
                mineProductSoldOut.setVisibility(View.VISIBLE);
            } else {
                mineProductSoldOut.setVisibility(View.GONE);
            }
        } else {
            mineProductIcon.setImageURI((Uri) null);
            mineProductName.setText("");
            mineProductPrice.setText("");
            mineProductSoldOut.setVisibility(View.GONE);
        }

        // The collected time is passed to DateUtil as a string of milliseconds, after the time
        // label and a space.
        mineProductDate.setText(hostContext.getResources().getString(R.string.mine_collect_str_time) + " " + DateUtil.TimeStamp2Date(String.valueOf(model.collectedTime.getMilliseconds())));

        if (model.promotionMarks != null) {
            // The amount is divided by 100f before formatting, so 150 is shown as 1.5. INVISIBLE
            // rather than GONE keeps the row's layout the same when there is no rebate.
            if (model.promotionMarks.itemProspectiveRebateAmount != 0) {
                mineProductRebate.setVisibility(View.VISIBLE);
                mineProductRebate.setText(String.format(hostContext.getResources().getString(R.string.bradeno_main_earnmoney_rebate), model.promotionMarks.itemProspectiveRebateAmount / 100f));
            } else {
                mineProductRebate.setVisibility(View.INVISIBLE);
            }

        } else {
            mineProductRebate.setVisibility(View.INVISIBLE);
        }

        Long cid = model.id;

        if (editMode) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }

        // The box is reset before the lookup, so a recycled row that was checked does not stay
        // checked.
        checkView.setChecked(false);

        if (isSelected(cid)) {
            checkView.setChecked(true);
        }

        return view;
    }

    private Context hostContext;
    /**
     * Lookups use Long.equals, so boxed ids match by value. selectId appends without checking, so
     * the same id can be listed twice.
     */
    public List<Long> selectedIds;
    public boolean editMode = false;

    public FavoritesAdapter(Context ctx, List list) {
        super(ctx, list);
        hostContext = ctx;
        selectedIds = new ArrayList<Long>();
    }

    @Override
    public final int setViewResource() {
        return R.layout.item_my_favorites_product;
    }

    public final boolean isSelected(Long selectedId) {
        return selectedIds.contains(selectedId);
    }

    public final void selectId(Long selectId) {
        selectedIds.add(selectId);
    }
}
