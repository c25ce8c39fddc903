/*
 * Binds one row of a list that mixes two kinds of rows: type 0 shows two products side by side,
 * and any other type shows a date heading. getViewItemType passes the bean's type through, and
 * getLayoutId and initView pick the matching layout and binding. bindData chooses by position:
 * position 0 fills the product pair and any other position fills the heading. The heading text
 * comes from formatDateTime, which compares the item's shelf time with the date captured when the
 * holder was constructed. Product cells tag their containers with the product so onClick can open
 * its detail screen.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean.ShopXPOPNewPageBean;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import app.databinding.ShopXpopNewPageItemTitleBinding;
import app.databinding.ShopXpopProductItemBinding;
import app.databinding.ListItemShopXpopProductItemBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShopXPOPNewPageListAdapter extends GBaseViewHolder<ShopXPOPNewPageBean> implements View.OnClickListener {
    /**
     * Created in initView only for view type 0. Otherwise it stays null.
     */
    private ListItemShopXpopProductItemBinding doubleItemBinding;
    /**
     * Created in initView only for non-zero view types.
     */
    private ShopXpopNewPageItemTitleBinding titleLayoutBinding;
    /**
     * Today's date, read once in the constructor and never refreshed. Calendar.MONTH is zero-based
     * on both sides of the comparison in formatDateTime.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;


    public ShopXPOPNewPageListAdapter(Context context) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);
    }

    @Override
    public int getViewItemType(ShopXPOPNewPageBean item) {
        // The bean's own type is the view type: 0 for a product pair, anything else for a heading.
        return item.getType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Must agree with initView, which creates the binding on the same viewType == 0 test.
        return viewType == 0 ? R.layout.listitem_shop_xpop_product_item : R.layout.layout_shop_xpop_new_page_item_title;
    }

    @Override
    public void initView(int viewType) {
        if (viewType == 0) {
            // convertView is the holder's inflated root from the base class, so bind returns the
            // binding of the layout chosen in getLayoutId.
            doubleItemBinding = DataBindingUtil.bind(convertView);
        } else {
            titleLayoutBinding = DataBindingUtil.bind(convertView);
        }
    }

    @Override
    protected void bindData(ShopXPOPNewPageBean item, int position) {
        // Branches on position, not bean type. Position 0 uses doubleItemBinding and others use
        // titleLayoutBinding, so the binding used must have been created by initView for this
        // holder's view type.
        if (position == 0) {
            //两列商品显示
            if (item.getDoubleBean().getProductInfo1() != null) {
                // getDoubleBean must be non-null here; only the individual products inside it may
                // be null.
                SearchProductItem searchProductItem = item.getDoubleBean().getProductInfo1();
                ShopXpopProductItemBinding firstProductItem = doubleItemBinding.firstProductItem;
                // The rebate appears as a separate image, shown for a positive prospective rebate
                // amount.
                firstProductItem.rebateImage.setVisibility(searchProductItem.getPromotionMarks() != null && searchProductItem.getPromotionMarks().getItemProspectiveRebateAmount() > 0 ? View.VISIBLE : View.GONE);
                //折扣信息
                if (!searchProductItem.getPriceString().equals(searchProductItem.getSalePriceString())) {
                    // A discount is detected by string inequality of list and sale price, and only
                    // then is the original price shown struck through.
                    firstProductItem.oldPriceText.setVisibility(View.VISIBLE);
                    firstProductItem.oldPriceText.setText("¥" + searchProductItem.getPriceString());
                    firstProductItem.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    firstProductItem.oldPriceText.getPaint().setAntiAlias(true);
                } else {
                    firstProductItem.oldPriceText.setVisibility(View.GONE);
                }
                //标题
                firstProductItem.titleText.setText(searchProductItem.getName());
                //缩略图
                GImageLoader.displayResizeUrl(context, firstProductItem.logoImage, searchProductItem.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                //价格
                firstProductItem.priceText.setText("¥" + searchProductItem.getSalePriceString());
                // onClick casts this tag back to SearchProductItem.
                doubleItemBinding.firstContainer.setTag(searchProductItem);
                doubleItemBinding.firstContainer.setOnClickListener(this);
            }
            if (item.getDoubleBean().getProductInfo2() != null) {
                SearchProductItem searchProductItem = item.getDoubleBean().getProductInfo2();
                ShopXpopProductItemBinding secondProductItem = doubleItemBinding.secondProductItem;
                secondProductItem.rebateImage.setVisibility(searchProductItem.getPromotionMarks() != null  && searchProductItem.getPromotionMarks().getItemProspectiveRebateAmount() > 0? View.VISIBLE : View.GONE);
                //折扣信息
                if (!searchProductItem.getPriceString().equals(searchProductItem.getSalePriceString())) {
                    secondProductItem.oldPriceText.setVisibility(View.VISIBLE);
                    secondProductItem.oldPriceText.setText("¥" + searchProductItem.getPriceString());
                    secondProductItem.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    secondProductItem.oldPriceText.getPaint().setAntiAlias(true);
                } else {
                    secondProductItem.oldPriceText.setVisibility(View.GONE);
                }
                //标题
                secondProductItem.titleText.setText(searchProductItem.getName());
                //缩略图
                GImageLoader.displayResizeUrl(context, secondProductItem.logoImage, searchProductItem.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                //价格
                secondProductItem.priceText.setText("¥" + searchProductItem.getSalePriceString());
                doubleItemBinding.secondContainer.setTag(searchProductItem);
                doubleItemBinding.secondContainer.setOnClickListener(this);
                // Reset to visible because the else branch below may have hidden this cell on an
                // earlier bind.
                doubleItemBinding.secondContainer.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the second cell's layout space, unlike GONE.
                doubleItemBinding.secondContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            // The shelf time is passed to formatDateTime as epoch milliseconds.
            titleLayoutBinding.titleText.setText(formatDateTime(item.getShelfTime()));
        }
    }

    @Override
    public void onClick(View v) {
        SearchProductItem item = (SearchProductItem) v.getTag();
        // Opens product detail with the tagged product's own shop id, id and main image.
        ProductDetailActivity.start(context, item.getShopId(), item.getId(), item.getMainImage(), "");
    }


    /**
     * Returns the today label when the shelf date equals the stored date. It returns the yesterday
     * label when year and month match and the day is one less. Otherwise it returns the full
     * year-month-day text. Example: if the stored day is 15, a time on day 14 of the same month
     * gives the yesterday label, and day 13 gives the formatted date. Both dates use the default
     * time zone.
     */
    private String formatDateTime(long timeMillis) {
        // A new formatter is made on each call. The pattern writes year, month and day, each
        // followed by its Chinese unit character.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Stays empty only if format throws, since the catch leaves it unchanged.
        String result = "";
        if (year == currentYear && month == currentMonth && day == currentDay) {
            result = "今天";
        } else if (year == currentYear && month == currentMonth && day == currentDay - 1) {
            result = "昨天";
        } else {
            try {
                result = formatter.format(date);
            } catch (Exception e) {

            }
        }
        return result;
    }


}
