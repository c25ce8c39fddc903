/*
 * Shows a list of product beans in one of two modes fixed at construction: one product per row, or
 * two per row with the second cell hidden when the list length is odd. getView inflates a layout
 * and caches a holder for the mode, then fills each cell's image, title, prices, monthly sales and
 * share control from whichever bean fields are non-empty or non-zero. A tap on a cell goes to
 * ProductDetailClickListener, which opens the product detail screen. A tap on a share control goes
 * to ShareClickListener, which logs a statistics event and starts the share menu. bindShareButton
 * and ShareClickListener share adapter fields: the eventId left by the latest bind is the one
 * logged at the next share click.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBeanV2;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.cyroza.share.entity.ShareReq;
import com.mx.engine.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 商品列表适配器，支持单列与双列两种布局
 */
public final class CommonProductListAdapter2 extends BaseAdapter {

    /**
     * Set only in the constructor, so every row of one adapter uses the same mode; getItemViewType
     * hands this value back for every position.
     */
    private int viewType = 0; //默认是单个
    final int TYPE_SINGLE = 0;

    final int TYPE_DOUBLE = 1;

    /**
     * Two types give the ListView separate recycle pools, so a recycled view always carries the
     * holder class of its own mode.
     */
    private final int VIEW_TYPE_COUNT = 2; //view的种数

    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear once the
     * adapter is told the data changed.
     */
    private List<CommonProductInforBeanV2> products;
    private boolean showSales;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Written by bindShareButton and read by ShareClickListener; the fields from shopId to
     * prodPrice are filled only by ShareClickListener, just before the share request is built.
     */
    private String eventId;  //事件ID
    private long shopId;   //商户ID
    private long prodId;   //产品ID
    private String prodName;
    private String prodLogo;  //产品封面
    private double commission;
    private String prodPrice;

    /**
     * One listener instance serves every cell and finds its product through the clicked view's
     * tag, so getView must set the tag on each cell layout.
     */
    private View.OnClickListener itemClickListener = new ProductDetailClickListener();

    private View.OnClickListener shareClickListener = new ShareClickListener();

    /**
     * The raw List goes into a typed field without a check; each element must be a
     * CommonProductInforBeanV2, because getView and both listeners read elements as that type.
     */
    public CommonProductListAdapter2(Context context, List products, int viewType, boolean showSales) {
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.viewType = viewType;
        this.showSales = showSales;
    }

    @Override
    public int getCount() {
        // In single mode the count is the list size, and a null list gives 0 rows.
        if (viewType == TYPE_SINGLE) {
            return products == null ? 0 : products.size();
        } else if (viewType == TYPE_DOUBLE) {
            // In double mode the count is the number of rows, which is the list size halved and
            // rounded up: 4 products give 2 rows and 5 give 5/2+1 = 3.
            return products.size() % 2 == 0 ? products.size() / 2 : products.size() / 2 + 1;
        } else {
            // Any mode value other than the two constants is counted in rows, the same way as
            // double mode.
            return products.size() % 2 == 0 ? products.size() / 2 : products.size() / 2 + 1;

        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes products directly by position, whereas getView in double mode reads indexes
        // position*2 and position*2+1 for a row.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id follows the slot and not the product when the list
        // changes.
        return position;
    }

    /**
     * 返回当前item的类型
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * 返回view的种数
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the same mode as the field, through the adapter's own type method.
        int viewType = getItemViewType(position);
        SingleProductViewHolder singleHolder = null;
        DoubleProductViewHolder doubleHolder = null;
        // A new view is built only when no recycled one is offered; its holder goes in the tag so
        // later recycling skips the lookups.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_SINGLE:
                    // Passing the parent with attach set to false gives the row the parent's
                    // layout parameters without adding it to the parent, which the ListView does
                    // itself.
                    convertView = inflater.inflate(R.layout.listitem_common_single_product_list, parent, false);
                    singleHolder = new SingleProductViewHolder();
                    singleHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_common_single_product_all_item);
                    singleHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_common_single_product_picture);
                    singleHolder.name = (TextView) convertView.findViewById(R.id.tv_common_single_product_name);
                    singleHolder.reducedPrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_reduced_price);
                    singleHolder.originalPrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_original_price);
                    singleHolder.sales = (TextView) convertView.findViewById(R.id.tv_common_single_product_sales_amount);
                    singleHolder.rebate = (TextView) convertView.findViewById(R.id.tv_common_single_product_rebate_word);
                    singleHolder.shareButton = (TextView) convertView.findViewById(R.id.tv_common_single_product_share_button);
                    convertView.setTag(singleHolder);
                    break;
                case TYPE_DOUBLE:
                    convertView = inflater.inflate(R.layout.listitem_common_double_product_list, parent, false);
                    doubleHolder = new DoubleProductViewHolder();
                    // Both cells use the same child ids, so each lookup is made inside its own
                    // cell layout; a lookup on convertView would return the first cell's view for
                    // both.
                    doubleHolder.itemOneLayout = (RelativeLayout) convertView.findViewById(R.id.listitem_common_double_product_list_item_one);
                    doubleHolder.itemOneImage = (SimpleDraweeView) doubleHolder.itemOneLayout.findViewById(R.id.iv_common_double_product_picture);
                    doubleHolder.itemOneName = (TextView) doubleHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_name);
                    doubleHolder.itemOneReducedPrice = (TextView) doubleHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_reduced_price);
                    doubleHolder.itemOneOriginalPrice = (TextView) doubleHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_original_price);
                    doubleHolder.itemOneSales = (TextView) doubleHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_sales_amount);
                    doubleHolder.itemOneRebate = (TextView) doubleHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_rebate_word);
                    doubleHolder.itemOneShareButton = (TextView) doubleHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_share_button);
                    doubleHolder.itemTwoLayout = (RelativeLayout) convertView.findViewById(R.id.listitem_common_double_product_list_item_two);
                    doubleHolder.itemTwoImage = (SimpleDraweeView) doubleHolder.itemTwoLayout.findViewById(R.id.iv_common_double_product_picture);
                    doubleHolder.itemTwoName = (TextView) doubleHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_name);
                    doubleHolder.itemTwoReducedPrice = (TextView) doubleHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_reduced_price);
                    doubleHolder.itemTwoOriginalPrice = (TextView) doubleHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_original_price);
                    doubleHolder.itemTwoSales = (TextView) doubleHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_sales_amount);
                    doubleHolder.itemTwoRebate = (TextView) doubleHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_rebate_word);
                    doubleHolder.itemTwoShareButton = (TextView) doubleHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_share_button);
                    convertView.setTag(doubleHolder);
                    break;
            }
        } else {
            // The recycle pool is kept per view type, so the tag on a recycled view is the holder
            // class of this mode.
            switch (viewType) {
                case TYPE_SINGLE:
                    singleHolder = (SingleProductViewHolder) convertView.getTag();
                    break;
                case TYPE_DOUBLE:
                    doubleHolder = (DoubleProductViewHolder) convertView.getTag();
                    break;
            }

        }
        // Rows are recycled, so anything one product shows must be set or reset for the next; that
        // is why several views are hidden before the check that may show them.
        switch (viewType) {
            case TYPE_SINGLE:
                CommonProductInforBeanV2 singleItem = products.get(position);
                // ProductDetailClickListener reads this tag to know which product was tapped.
                singleHolder.layout.setTag(singleItem);
                singleHolder.layout.setOnClickListener(itemClickListener);
                //图片
                if (!TextUtils.isEmpty(singleItem.getImage())) {
                    // Image sources are tried in the order image, imgUrl, mainImage, and the first
                    // non-empty one is loaded with the size argument 260.
                    GImageLoader.displayResizeUrl(context, singleHolder.image, singleItem.getImage(), 260);
                } else if (!TextUtils.isEmpty(singleItem.getImgUrl())) {
                    GImageLoader.displayResizeUrl(context, singleHolder.image, singleItem.getImgUrl(), 260);
                } else if (!TextUtils.isEmpty(singleItem.getMainImage())) {
                    GImageLoader.displayResizeUrl(context, singleHolder.image, singleItem.getMainImage(), 260);
                }
                //设置商品名称
                if (!TextUtils.isEmpty(singleItem.getName())) {
                    // A name is used before a title; with isRebate equal to 1 the text gets the
                    // label prefix from setRebateTitle.
                    if(singleItem.getIsRebate() == 1){
                        setRebateTitle(singleHolder.name,singleItem.getName());
                    }else{
                        singleHolder.name.setText(singleItem.getName());
                    }
                } else if (!TextUtils.isEmpty(singleItem.getTitle())) {
                    if(singleItem.getIsRebate() == 1){
                        setRebateTitle(singleHolder.name,singleItem.getTitle());
                    }else{
                        singleHolder.name.setText(singleItem.getTitle());
                    }
                }
                //设置现价
                if (singleItem.getPrice() != 0) {
                    // When price is non-zero, the preferential price is shown if it is non-zero
                    // and the price otherwise, both as String.valueOf of the getter's value with
                    // no cent conversion.
                    if(singleItem.getPreferentialPrice() != 0) {
                        singleHolder.reducedPrice.setText(String.valueOf(singleItem.getPreferentialPrice()));
                        //设置原价
                        singleHolder.originalPrice.setVisibility(View.VISIBLE);
                        singleHolder.originalPrice.setText("¥" + String.valueOf(singleItem.getPrice()));
                        singleHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }else{
                        singleHolder.reducedPrice.setText(String.valueOf(singleItem.getPrice()));
                    }
                }
                // The two later checks override the text above, so the final priority is
                // preferential price, then curPrice, then price: price 100, curPrice 90 and
                // preferential 0 show "90".
                if (singleItem.getCurPrice() != 0) {
                    singleHolder.reducedPrice.setText(String.valueOf(singleItem.getCurPrice()));
                }
                if (singleItem.getPreferentialPrice() != 0) {
                    singleHolder.reducedPrice.setText(String.valueOf(singleItem.getPreferentialPrice()));
                }
                // Visibility of the original-price view is decided from getOriginalPrice alone,
                // whatever the price branch above set.
                singleHolder.originalPrice.setVisibility(View.GONE);
                //设置原价
                if (singleItem.getOriginalPrice() != 0) {
                    singleHolder.originalPrice.setVisibility(View.VISIBLE);
                    singleHolder.originalPrice.setText("¥" + singleItem.getOriginalPrice());
                    // setFlags replaces the paint's whole flag set with the strike-through flag
                    // rather than adding to it.
                    singleHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                //设置月销量
                if (!showSales) {
                    singleHolder.sales.setVisibility(View.GONE);
                } else {
                    singleHolder.sales.setVisibility(View.VISIBLE);
                    if (singleItem.getSaleCount() != 0) {
                        singleHolder.sales.setText("月销" + String.valueOf(singleItem.getSaleCount()));
                    } else {
                        singleHolder.sales.setText("月销" + String.valueOf(singleItem.getShowNum()));
                    }
                }
                //设置分享赚钱的按钮
                singleHolder.rebate.setVisibility(View.GONE);
                // A non-zero commission fills the rebate view from the string resource format;
                // otherwise the share button is hidden and then given its text and listener by
                // share mark.
                if (singleItem.getCommission() != 0) {
                    int moneOrMebi = R.string.bradeno_main_earnmoney_rebate;
                    singleHolder.rebate.setText(String.format(context.getResources().getString(moneOrMebi), singleItem.getCommission()));
                } else {
                    singleHolder.shareButton.setVisibility(View.GONE);
                    bindShareButton(singleHolder.shareButton, singleItem);
                }
                break;
            case TYPE_DOUBLE:
                //绑定item数据
                CommonProductInforBeanV2 itemOne = products.get(position * 2);
                // A null element leaves the first cell without any new binding.
                if (itemOne != null) {
                    doubleHolder.itemOneLayout.setTag(itemOne);
                    doubleHolder.itemOneLayout.setOnClickListener(itemClickListener);
                    //图片
                    if (!TextUtils.isEmpty(itemOne.getImage())) {
                        GImageLoader.displayResizeUrl(context, doubleHolder.itemOneImage, itemOne.getImage(), 260);
                    } else if (!TextUtils.isEmpty(itemOne.getImgUrl())) {
                        GImageLoader.displayResizeUrl(context, doubleHolder.itemOneImage, itemOne.getImgUrl(), 260);
                    } else if (!TextUtils.isEmpty(itemOne.getMainImage())) {
                        GImageLoader.displayResizeUrl(context, doubleHolder.itemOneImage, itemOne.getMainImage(), 260);
                    }
                    //设置商品名称
                    if (!TextUtils.isEmpty(itemOne.getName())) {
                        // Here the rebate label depends on the promotion marks instead of
                        // isRebate: the item rebate amount when the name is used, the share rebate
                        // amount when the title is used.
                        if(itemOne.getPromotionMarks() != null && itemOne.getPromotionMarks().getItemProspectiveRebateAmount() > 0){
                            setRebateTitle(doubleHolder.itemOneName,itemOne.getName());
                        }else{
                            doubleHolder.itemOneName.setText(itemOne.getName());
                        }
                    } else if (!TextUtils.isEmpty(itemOne.getTitle())) {
                        if(itemOne.getPromotionMarks() != null && itemOne.getPromotionMarks().getShareProspectiveRebateAmount() > 0){
                            setRebateTitle(doubleHolder.itemOneName,itemOne.getTitle());
                        }else{
                            doubleHolder.itemOneName.setText(itemOne.getTitle());
                        }
                    }
                    //设置现价
                    doubleHolder.itemOneOriginalPrice.setVisibility(View.GONE);
                    if (itemOne.getSalePrice() != 0) {
                        // The sale price is a whole number of fen turned into yuan text: 1999
                        // shows "19.99", without a currency sign.
                        doubleHolder.itemOneReducedPrice.setText(formatPriceFen(itemOne.getSalePrice()));
                    }
                    //原价
                    if (itemOne.getPrice() > 0 && itemOne.getDiscount() > 0) {
                        doubleHolder.itemOneOriginalPrice.setVisibility(View.VISIBLE);
                        doubleHolder.itemOneOriginalPrice.setText("¥" + formatPriceFen(itemOne.getPrice()));
                        doubleHolder.itemOneOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    //设置月销量
                    if (!showSales) {
                        doubleHolder.itemOneSales.setVisibility(View.GONE);
                    } else {
                        doubleHolder.itemOneSales.setVisibility(View.VISIBLE);
                        // Sales fall back from saleCount to showNum to saleQuantity, taking the
                        // first non-zero, and show "月销 0" when all three are zero.
                        if (itemOne.getSaleCount() != 0) {
                            doubleHolder.itemOneSales.setText("月销 " + String.valueOf(itemOne.getSaleCount()));
                        } else if (itemOne.getShowNum() != 0) {
                            doubleHolder.itemOneSales.setText("月销 " + String.valueOf(itemOne.getShowNum()));
                        } else if (itemOne.getSaleQuantity() != 0) {
                            doubleHolder.itemOneSales.setText("月销 " + String.valueOf(itemOne.getSaleQuantity()));
                        } else {
                            doubleHolder.itemOneSales.setText("月销 " + "0");
                        }
                    }
                    //设置分享赚钱的按钮
                    doubleHolder.itemOneRebate.setVisibility(View.GONE);
                    // Same commission and share-button rule as in single mode.
                    if (itemOne.getCommission() != 0) {
                        int moneOrMebi = R.string.bradeno_main_earnmoney_rebate;
                        doubleHolder.itemOneRebate.setText(String.format(context.getResources().getString(moneOrMebi), itemOne.getCommission()));
                    } else {
                        doubleHolder.itemOneShareButton.setVisibility(View.GONE);
                        bindShareButton(doubleHolder.itemOneShareButton, itemOne);
                    }


                }
                CommonProductInforBeanV2 itemTwo = null;
                // The second cell exists only while its index is inside the list: with 5 products
                // row 2 would need index 5, which fails the check and leaves itemTwo null.
                if (position * 2 + 1 < products.size()) {
                    itemTwo = products.get(position * 2 + 1);
                }
                //绑定item数据
                if (itemTwo != null) {
                    // Shown and enabled again because a recycled row may be one whose second cell
                    // was hidden and disabled.
                    doubleHolder.itemTwoLayout.setVisibility(View.VISIBLE);
                    doubleHolder.itemTwoLayout.setEnabled(true);
                    doubleHolder.itemTwoLayout.setTag(itemTwo);
                    doubleHolder.itemTwoLayout.setOnClickListener(itemClickListener);
                    //图片
                    if (!TextUtils.isEmpty(itemTwo.getImage())) {
                        GImageLoader.displayResizeUrl(context, doubleHolder.itemTwoImage, itemTwo.getImage(), 260);
                    } else if (!TextUtils.isEmpty(itemTwo.getImgUrl())) {
                        GImageLoader.displayResizeUrl(context, doubleHolder.itemTwoImage, itemTwo.getImgUrl(), 260);
                    } else if (!TextUtils.isEmpty(itemTwo.getMainImage())) {
                        GImageLoader.displayResizeUrl(context, doubleHolder.itemTwoImage, itemTwo.getMainImage(), 260);
                    }
                    //设置商品名称
                    if (!TextUtils.isEmpty(itemTwo.getName())) {
                        if(itemTwo.getPromotionMarks() != null && itemTwo.getPromotionMarks().getItemProspectiveRebateAmount() > 0){
                            setRebateTitle(doubleHolder.itemTwoName,itemTwo.getName());
                        }else{
                            doubleHolder.itemTwoName.setText(itemTwo.getName());
                        }
                    } else if (!TextUtils.isEmpty(itemTwo.getTitle())) {
                        if(itemTwo.getPromotionMarks() != null && itemTwo.getPromotionMarks().getShareProspectiveRebateAmount() > 0){
                            setRebateTitle(doubleHolder.itemTwoName,itemTwo.getTitle());
                        }else{
                            doubleHolder.itemTwoName.setText(itemTwo.getTitle());
                        }
                    }
                    //设置现价
                    doubleHolder.itemTwoOriginalPrice.setVisibility(View.GONE);
                    if (itemTwo.getSalePrice() > 0) {
                        doubleHolder.itemTwoReducedPrice.setText(formatPriceFen(itemTwo.getSalePrice()));
                    }
                    //原价
                    if (itemTwo.getPrice() > 0 && itemTwo.getDiscount() > 0) {
                        doubleHolder.itemTwoOriginalPrice.setVisibility(View.VISIBLE);
                        doubleHolder.itemTwoOriginalPrice.setText("¥" + formatPriceFen(itemTwo.getPrice()));
                        doubleHolder.itemTwoOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    //设置月销量
                    if (!showSales) {
                        doubleHolder.itemTwoSales.setVisibility(View.GONE);
                    } else {
                        doubleHolder.itemTwoSales.setVisibility(View.VISIBLE);
                        if (itemTwo.getSaleCount() != 0) {
                            doubleHolder.itemTwoSales.setText("月销 " + String.valueOf(itemTwo.getSaleCount()));
                        } else if (itemTwo.getShowNum() != 0) {
                            doubleHolder.itemTwoSales.setText("月销 " + String.valueOf(itemTwo.getShowNum()));
                        } else if (itemTwo.getSaleQuantity() != 0) {
                            doubleHolder.itemTwoSales.setText("月销 " + String.valueOf(itemTwo.getSaleQuantity()));
                        } else {
                            doubleHolder.itemTwoSales.setText("月销 " + "0");
                        }
                    }
                    //设置分享赚钱的按钮
                    doubleHolder.itemTwoRebate.setVisibility(View.GONE);
                    if (itemTwo.getCommission() != 0) {
                        int moneOrMebi = R.string.bradeno_main_earnmoney_rebate;
                        doubleHolder.itemTwoRebate.setText(String.format(context.getResources().getString(moneOrMebi), itemTwo.getCommission()));
                    } else {
                        doubleHolder.itemTwoShareButton.setVisibility(View.GONE);
                        bindShareButton(doubleHolder.itemTwoShareButton, itemTwo);
                    }

                } else {
                    // INVISIBLE keeps the cell's space in the row, unlike GONE, and a disabled
                    // view does not deliver clicks to its listener.
                    doubleHolder.itemTwoLayout.setVisibility(View.INVISIBLE);
                    doubleHolder.itemTwoLayout.setEnabled(false);
                }
        }


        return convertView;
    }


    /**
     * Caches the child views of one single-mode row so binding a recycled row needs no
     * findViewById.
     */
    public final class SingleProductViewHolder {
        LinearLayout layout;   //整个item的布局
        SimpleDraweeView image;    //图片
        TextView name;
        TextView reducedPrice;
        TextView originalPrice;
        TextView sales;
        TextView rebate;
        TextView shareButton;
    }

    /**
     * Caches the child views of both cells of a double-mode row; each half holds the same kinds of
     * view, looked up under the same ids inside its own cell layout.
     */
    public final class DoubleProductViewHolder {


        RelativeLayout itemOneLayout;
        SimpleDraweeView itemOneImage;
        TextView itemOneName;
        TextView itemOneReducedPrice;
        TextView itemOneOriginalPrice;
        TextView itemOneSales;
        TextView itemOneRebate;
        TextView itemOneShareButton;

        RelativeLayout itemTwoLayout;
        SimpleDraweeView itemTwoImage;
        TextView itemTwoName;
        TextView itemTwoReducedPrice;
        TextView itemTwoOriginalPrice;
        TextView itemTwoSales;
        TextView itemTwoRebate;
        TextView itemTwoShareButton;
    }

    /**
     * Mark 1 gives the text "分享" and mark 2 gives "分享返利"; either one sets the tag and share
     * listener and stores its event id, and any other mark leaves the button as it was. eventId is
     * one adapter-wide value, so a share click logs the id from the most recent bind with mark 1
     * or 2.
     */
    private void bindShareButton(TextView shareButton, CommonProductInforBeanV2 item) {
        if (item.getShareMark() == 1) {
            shareButton.setText("");

            shareButton.setText("分享");
            shareButton.setTag(item);
            shareButton.setOnClickListener(shareClickListener);
            eventId = "BS00A002";
        } else if (item.getShareMark() == 2) {
            shareButton.setText("");
            shareButton.setTag(item);
            shareButton.setOnClickListener(shareClickListener);
            shareButton.setText("分享返利");
            eventId = "BSL0A000";
        }

    }

    private final class ProductDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag set in getView is the product of the tapped cell.
            CommonProductInforBeanV2 item = (CommonProductInforBeanV2) v.getTag();
            Long shopId = 0L;
            // vshopId overrides shopId when both are non-zero, and both zero gives 0.
            if (item.getShopId() != 0) {
                shopId = Long.valueOf(item.getShopId());
            }
            if (item.getVshopId() != 0) {
                shopId = Long.valueOf(item.getVshopId());
            }
            Long productId = 0L;
            // productId overrides id when non-zero, and both zero gives 0.
            if (item.getId() != 0) {
                productId = Long.valueOf(item.getId());
            }
            if (item.getProductId() != 0) {
                productId = Long.valueOf(item.getProductId());
            }
            String imageUrl = "";
            // Each non-null value overwrites the previous one, so mainImage wins over image, which
            // wins over imgUrl; an empty string counts because only null is checked. This is the
            // reverse of the order getView uses for display.
            if (item.getImgUrl() != null) {
                imageUrl = item.getImgUrl();
            }
            if (item.getImage() != null) {
                imageUrl = item.getImage();
            }
            if (item.getMainImage() != null) {
                imageUrl = item.getMainImage();
            }


            // The last argument is always an empty string here.
            ProductDetailActivity.start(context, shopId, productId, imageUrl, "");
        }
    }

    //分享的点击事件
    private final class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The results go into adapter fields, so values from an earlier click (all but the
            // price) stay in place when this product's fields are zero or empty.
            CommonProductInforBeanV2 item = (CommonProductInforBeanV2) v.getTag();
            // The name is copied even when null; the id and shop checks below let productId
            // override id and vShopId override shopId, the same order as the detail click.
            prodName = item.getName();
            if (item.getId() != 0) {
                prodId = item.getId();
            }
            if (item.getProductId() != 0) {
                prodId = item.getProductId();
            }
            if (item.getShopId() != 0) {
                shopId = item.getShopId();
            }
            if (item.getvShopId() != 0) {
                shopId = item.getvShopId();
            }
            // image overrides imgUrl when both are non-empty; mainImage is not read here.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                prodLogo = item.getImgUrl();
            }
            if (!TextUtils.isEmpty(item.getImage())) {
                prodLogo = item.getImage();
            }

            // Reset on every click so that parseDouble below always gets a number: salePrice 0
            // gives "0", and 1999 gives "19.99", which is parsed as 19.99.
            prodPrice = "0";
            if (item.getSalePrice() != 0) {
                prodPrice = formatPriceFen(item.getSalePrice());
            }
            // The commission is stored under the key "price", while the sale price goes under
            // "prodPrice".
            commission = item.getCommission();
            if (context != null) {
                // The event carries prodId and shopId joined by a comma, for example "123,45".
                StatisticsUtil.onEvent(context, eventId, prodId + "," + shopId);
            }
            ShareReq myShare = new ShareReq(true);
            myShare.put("type", 3);
            myShare.put("shopId", shopId);
            myShare.put("prodId", prodId);
            myShare.put("price", commission);
            myShare.put("prodLogo", prodLogo);
            myShare.put("prodName", prodName);
            myShare.put("shopName", "");
            myShare.put("imageUrl", prodLogo);
            myShare.put("prodPrice", Double.parseDouble(prodPrice));
            myShare.put("shopLogo", "");
            myShare.put("action", 72);
            Intent intent = new Intent(context, ShareMenuActivity.class);
            // The built request travels to ShareMenuActivity in the "extra_req" extra, along with
            // the adapter's class name under "fromClassName".
            intent.putExtra("extra_req", myShare);
            intent.putExtra("fromClassName", "CommonProductListAdapter");
            context.startActivity(intent);
        }
    }

    /**
     * 返利标题
     */
    private void setRebateTitle(TextView textView, String name) {
        // Builds a span made of a small label with rounded corners, a radius of 3 dp turned into
        // pixels, then a space and the name with symbols turned into spaces.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, textView);
        SpecialLabelUnit specialLabelUnit = new SpecialLabelUnit("返", Color.WHITE, 10f, 0xffee2f2f)
                .setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3f))
                .setPadding(20)
                .setPaddingLeft(5)
                .setPaddingRight(5)
                .setGravity(SpecialGravityEnum.CENTER);
        simplifySpanBuild.appendSpecialUnit(specialLabelUnit)
                .appendNormalText(" " + replaceSymbolsWithSpace(name));
        textView.setText(simplifySpanBuild.build());
    }

    /**
     * 格式化价格分转元
     */
    private static String formatPriceFen(int price) {
        // Always gives two decimals with a point, whatever the locale, as the share reads it back
        // with Double.parseDouble; 5 becomes "0.05" and 100 becomes "1.00".
        DecimalFormat decimal = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Dividing by 100.0 rather than 100 keeps the cents, since with integer division 1999
        // would become 19.
        return decimal.format(price / 100.0);
    }

    /**
     * 替换字符为空格字符
     */
    private static String replaceSymbolsWithSpace(String str) {
        // Every character that is neither a letter nor a digit and is not in the range 4E00 to
        // 9FA5 becomes a space: "A&B（新）" becomes "A B 新 ". The string must be non-null; both
        // callers pass only text that passed a TextUtils.isEmpty check.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isLetterOrDigit(str.charAt(i))) { // 判断是否是符号
                String chinese = str.substring(i, i + 1);
                if (!chinese.matches("[\u4E00-\u9FA5]")) { // 判断是否是中文
                    // The replacement keeps the length, so the loop index and length stay aligned;
                    // each half of a surrogate pair is replaced on its own, giving two spaces.
                    str = str.substring(0, i) + " " + str.substring(i + 1, str.length());
                }

            }
        }
        return str;
    }

}
