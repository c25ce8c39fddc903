/*
 * Binds one row of a shop's featured list to one of two layouts: a row of two products, or a title
 * row that shows a shelf time. The int given to getLayoutId and initView picks the layout: 0 gives
 * the two-product layout, and any other value gives the title layout. bindData then fills
 * whichever binding initView created, using the same 0 test on dataPosition. Each product cell
 * stores its product as the view tag. onClick reads that tag together with shopId to open the
 * product detail page.
 */
package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.View;

import app.databinding.ShopDetailDoubleItemBinding;
import app.databinding.ShopDoubleItemCellBinding;
import app.databinding.ShopNewPageTitleBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.bean.ShopBeautyNewPageBean;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

/**
 * 店铺首页精选列表的adapter
 */
public class ShopBeautyNewPagerItemAdapter extends GBaseViewHolder<ShopBeautyNewPageBean> implements View.OnClickListener {

    /**
     * Created by initView only when its argument is 0. bindData reads it only when dataPosition is
     * 0, so the two values must agree or this field is still null.
     */
    private ShopDetailDoubleItemBinding doubleItemBinding;
    /**
     * Created by initView for any non-zero argument. bindData reads it only in its non-zero
     * branch.
     */
    private ShopNewPageTitleBinding titleLayoutBinding;
    /**
     * Overwritten by every bindData call and read by onClick, so a click uses the shop id of the
     * bean this holder bound most recently.
     */
    private long shopId;

    public ShopBeautyNewPagerItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(ShopBeautyNewPageBean data) {
        // Returns the bean's own type value unchanged; this method does no mapping.
        return data.getType();
    }

    @Override
    public int getLayoutId(int position) {
        // 0 selects the two-product layout; any other value, such as 1 or 7, selects the title
        // layout.
        return position == 0 ? R.layout.layout_shop_double_item : R.layout.shop_new_page_item_title_layout;
    }

    @Override
    public void initView(int position) {
        if (position == 0) {
            doubleItemBinding = (ShopDetailDoubleItemBinding) DataBindingUtil.bind(convertView);
        } else {
            titleLayoutBinding = (ShopNewPageTitleBinding) DataBindingUtil.bind(convertView);
        }
    }

    @Override
    protected void bindData(ShopBeautyNewPageBean bean, int dataPosition) {
        // Stored before the branch so that onClick has a shop id for both row kinds.
        shopId = bean.getShopId();
        if (dataPosition == 0) {
            //第一行
            if (bean.getDoubleBean().getProductInfo1() != null) {
                SearchProductItem productInfo = bean.getDoubleBean().getProductInfo1();
                // The left cell is filled only when the first product exists; nothing resets it
                // otherwise.
                ShopDoubleItemCellBinding binding = doubleItemBinding.leftItem;

                //【加强判断】返利角标不为null,并且返利>0的可以添加角标
                if (productInfo.getPromotionMarks() != null
                        && productInfo.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                    SearchUtils.addRebateIcon(context, binding.productName, productInfo.getName());
                } else {
                    binding.productName.setText(productInfo.getName());
                }
                // The original price is shown only when it differs from the sale price. For
                // example, price 99 and sale price 79 shows "¥" plus the price string, struck
                // through.
                if (productInfo.getPrice() != productInfo.getSalePrice()) {
                    binding.originalPrice.setVisibility(View.VISIBLE);
                    binding.originalPrice.setText("¥" + productInfo.getPriceString());
                    // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is ORed in to keep
                    // smoothing alongside the strike-through.
                    binding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    binding.originalPrice.getPaint().setAntiAlias(true);
                } else {
                    binding.originalPrice.setVisibility(View.GONE);
                }

                //图片
                GImageLoader.displayResizeUrl(context,
                        binding.productImage, productInfo.getMainImage(),
                        ImageWidth.IMAGE_WIDTH_1_2,
                        AspectRatio.RATIO_1_1);
                //销售价
                binding.salePrice.setText(productInfo.getSalePriceString());
                // The tag carries the product so that the single shared onClick knows which cell
                // was tapped.
                binding.itemLayout.setTag(productInfo);
                binding.itemLayout.setOnClickListener(this);
            }
            if (bean.getDoubleBean().getProductInfo2() != null) {
                //第二个数据显示
                //商品名
                SearchProductItem productInfo = bean.getDoubleBean().getProductInfo2();
                ShopDoubleItemCellBinding binding = doubleItemBinding.rightItem;

                //【加强判断】返利角标不为null,并且返利>0的可以添加角标
                if (productInfo.getPromotionMarks() != null
                        && productInfo.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                    SearchUtils.addRebateIcon(context, binding.productName, productInfo.getName());
                } else {
                    binding.productName.setText(productInfo.getName());
                }
                if (productInfo.getPrice() != productInfo.getSalePrice()) {
                    binding.originalPrice.setVisibility(View.VISIBLE);
                    binding.originalPrice.setText("¥" + productInfo.getPriceString());
                    binding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    binding.originalPrice.getPaint().setAntiAlias(true);
                } else {
                    binding.originalPrice.setVisibility(View.GONE);
                }
                //图片
                GImageLoader.displayResizeUrl(context, binding.productImage,
                        productInfo.getMainImage(),
                        ImageWidth.IMAGE_WIDTH_1_2,
                        AspectRatio.RATIO_1_1);
                //销售价
                binding.salePrice.setText(productInfo.getSalePriceString());
                doubleItemBinding.rightItem.itemLayout.setTag(productInfo);
                doubleItemBinding.rightItem.itemLayout.setOnClickListener(this);
                // Made visible again because an earlier bind of this row may have set the right
                // cell INVISIBLE.
                doubleItemBinding.rightItem.itemLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space the right cell takes in the layout
                // when there is no second product.
                doubleItemBinding.rightItem.itemLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            // Title rows show only the bean's shelf time text.
            titleLayoutBinding.titleText.setText(bean.getShelfTime());
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the SearchProductItem set in bindData; the shop id comes from the last bound
        // bean.
        SearchProductItem info = (SearchProductItem) v.getTag();
        //item 点击事件
        ProductDetailActivity.start(context,shopId, info.getId(), info.getMainImage(), "");
    }

}
