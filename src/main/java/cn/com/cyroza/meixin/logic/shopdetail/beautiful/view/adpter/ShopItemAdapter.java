/*
 * Lays a flat product list out two per row. getCount halves the list size, rounding up.
 * bindConvertView maps row p to items 2p and 2p+1 and fills the left and right cells of one
 * two-product layout from them. Each cell stores its product as the view tag, and onClick reads
 * the tag to open the product detail page with the shop id given at construction.
 */
package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.View;

import app.databinding.ShopDetailDoubleItemBinding;
import app.databinding.ShopDoubleItemCellBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个店铺商品所有item列表适配器
 */
public class ShopItemAdapter extends GBaseAdapter<SearchProductItem> implements View.OnClickListener {

    /**
     * Replaced in the constructor by the same list reference passed to super. Rows index into this
     * list directly instead of using the info argument.
     */
    private List<SearchProductItem> dataList = new ArrayList<>();
    private long shopId;
    public ShopItemAdapter(Context context,List<SearchProductItem> dataList,long shopId) {
        super(context, dataList);
        this.dataList = dataList;
        this.shopId = shopId;
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_shop_double_item;
    }

    @Override
    public int getCount() {
        // Rows needed for two items each: 5 items gives 5/2 + 1 = 3 rows, 4 items gives 2, and 0
        // items gives 0.
        return super.getCount() % 2 == 0 ? super.getCount() / 2 : super.getCount() / 2 + 1;
    }

    @Override
    public View bindConvertView(int position, View convertView, SearchProductItem info) {
        // Binds the layout_shop_double_item view on every call, whether the view is new or reused.
        ShopDetailDoubleItemBinding binding = DataBindingUtil.bind(convertView);
        // Within getCount, 2p is always less than the list size, so the left item always exists.
        SearchProductItem info0 = dataList.get(position * 2);
        SearchProductItem info1 = null;
        // With 5 items, row 2 has only index 4. Index 5 is out of range, so info1 stays null and
        // the right cell is hidden.
        if (position * 2 + 1 < dataList.size()) {
            info1 = dataList.get(position * 2 + 1);
        }
        if (info0!=null) {
            //第一行
            ShopDoubleItemCellBinding itemCellBinding = binding.leftItem;

            //【加强判断】返利角标不为null,并且返利>0的可以添加角标
            if(info0.getPromotionMarks() != null
                    && info0.getPromotionMarks().getItemProspectiveRebateAmount() > 0){
                SearchUtils.addRebateIcon(context,itemCellBinding.productName,info0.getName());
            }else {
                itemCellBinding.productName.setText(info0.getName());
            }
            // The struck-through original price appears only when price and sale price differ.
            if (info0.getPrice() != info0.getSalePrice()) {
                itemCellBinding.originalPrice.setVisibility(View.VISIBLE);
                // The price string is parsed to a double and reformatted with NumberFormatUtil. A
                // non-numeric string makes parseDouble throw NumberFormatException.
                itemCellBinding.originalPrice.setText("¥" + NumberFormatUtil.format(Double.parseDouble(info0.getPriceString())));
                // setFlags replaces every paint flag, so anti-aliasing is ORed back in with the
                // strike-through.
                itemCellBinding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                itemCellBinding.originalPrice.getPaint().setAntiAlias(true);
            } else {
                itemCellBinding.originalPrice.setVisibility(View.GONE);
            }

            //图片
            GImageLoader.displayResizeUrl(context,
                    itemCellBinding.productImage, info0.getMainImage(),
                    ImageWidth.IMAGE_WIDTH_1_2,
                    AspectRatio.RATIO_1_1);
            //销售价
            itemCellBinding.salePrice.setText(info0.getSalePriceString());
            // The tag lets the shared onClick recover which product was tapped.
            binding.leftItem.itemLayout.setTag(info0);
            binding.leftItem.itemLayout.setOnClickListener(this);
        }
        if (info1!=null) {
            //第二个数据显示
            //商品名
            ShopDoubleItemCellBinding itemCellBinding = binding.rightItem;

            //【加强判断】返利角标不为null,并且返利>0的可以添加角标
            if(info1.getPromotionMarks() != null
                    && info1.getPromotionMarks().getItemProspectiveRebateAmount() > 0){
                SearchUtils.addRebateIcon(context,itemCellBinding.productName,info1.getName());
            }else {
                itemCellBinding.productName.setText(info1.getName());
            }
            if (info1.getPrice() != info1.getSalePrice()) {
                itemCellBinding.originalPrice.setVisibility(View.VISIBLE);
                itemCellBinding.originalPrice.setText("¥" + NumberFormatUtil.format(Double.parseDouble(info1.getPriceString())));
                itemCellBinding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                itemCellBinding.originalPrice.getPaint().setAntiAlias(true);
            } else {
                itemCellBinding.originalPrice.setVisibility(View.GONE);
            }
            //图片
            GImageLoader.displayResizeUrl(context, itemCellBinding.productImage,
                    info1.getMainImage(),
                    ImageWidth.IMAGE_WIDTH_1_2,
                    AspectRatio.RATIO_1_1);
            //销售价
            itemCellBinding.salePrice.setText(info1.getSalePriceString());
            binding.rightItem.itemLayout.setTag(info1);
            binding.rightItem.itemLayout.setOnClickListener(this);
            // Made visible again because a reused view may come from a row whose right cell was
            // hidden.
            binding.rightItem.itemLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the right cell's space, so a lone last item stays in the left half.
            binding.rightItem.itemLayout.setVisibility(View.INVISIBLE);
        }

        // The root of the binding is the row view returned to the list.
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        SearchProductItem info = (SearchProductItem) v.getTag();
        //item 点击事件
        ProductDetailActivity.start(context,shopId,info.getId(),info.getMainImage(),"");
    }
}
