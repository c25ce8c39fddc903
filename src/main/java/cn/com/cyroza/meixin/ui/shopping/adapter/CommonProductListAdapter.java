/*
 * Binds a list of product beans to list rows, either one product per row or two per row, depending
 * on the mode given at construction. getCount and getView map each row position to one product
 * index or to a pair of indices. They inflate views, cache them in holder objects, and fill image,
 * name, prices, monthly sales and share button from the bean, choosing among alternative bean
 * fields. A row click opens the product detail screen and logs a statistics event; a share click
 * gathers ids, image, price and commission into a share request and starts the share menu screen.
 * The share path reads an event code that binding stores in a field, so bindShareButton must run
 * before a share click is handled.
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
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommonProductListAdapter extends BaseAdapter {
    /**
     * Used for inflation, image loading, resource strings, statistics and starting activities; the
     * share listener checks it for null only before logging.
     */
    Context context;

    //商品列表数据
    private List<CommonProductInforBean> products;

    //商品列表的展示方式
    private int displayMode = 0;
    /**
     * These mode values double as the view type values used by getView's switch cases.
     */
    final int singleType = 0;
    final int doubleType = 1;
    private final int otherType = 2;

    //商品列表的点击事件
    private View.OnClickListener itemClickListener = new ProductClickListener();

    //商品列表的分享事件
    private View.OnClickListener shareClickListener = new ShareClickListener();


    /**
     * When false the sales line is hidden in every slot; when true it is shown with a fallback
     * count.
     */
    private boolean showSales;

    /**
     * shopId, productId and imageUrl are written only by ShareClickListener and are not reset
     * between clicks, so a zero id or empty image on the clicked product keeps the value from an
     * earlier click.
     */
    private long shopId;
    private long productId;
    /**
     * Written by bindShareButton while rows are bound and read by ShareClickListener at click
     * time, so the code sent is the one from the most recent bind call that matched a share mark.
     */
    private String statisticsEventCode;
    private String imageUrl;
    private String productName;
    private double commission;
    private String priceText;
    private LayoutInflater mInflater;



    // 构造函数
    public CommonProductListAdapter(Context context, List products, int mode, boolean sales) {
        this.products = products;
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.displayMode = mode;
        this.showSales = sales;
    }

    @Override
    public int getCount() {
        if (displayMode == singleType) {//单列表展示方式
            return this.products == null ? 0 : this.products.size();
        } else if (displayMode == doubleType) {//双列表展示方式
            // Two products per row, rounding up: 5 products give 5 / 2 + 1 = 3 rows, the last
            // holding one product, while 4 give exactly 2.
            return products.size() % 2 == 0 ? products.size() / 2 : (products.size() / 2) + 1;
        } else {
            // Any mode other than single or double counts rows the same way as double.
            return products.size() % 2 == 0 ? products.size() / 2 : (products.size() / 2) + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes the product list directly by the given position, without the pairing that double
        // mode uses in getView.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, the display mode, so a recycled convertView always
        // carries the holder class of that mode.
        return displayMode;
    }

    @Override
    public int getViewTypeCount() {
        // Declares two view types, covering the values of singleType and doubleType.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching type gets set; the other stays null for the rest of the call.
        SingleItemHolder sHolder = null;
        DoubleItemHolder dHolder = null;
        int type = getItemViewType(position);
        // Views are inflated and looked up once per new row and the holder is stored as the tag;
        // recycled rows fetch it back in the else branch.
        if (convertView == null) {
            switch (type) {
                case singleType:
                    convertView = mInflater.inflate(R.layout.listitem_common_single_product_list, parent, false);
                    sHolder = new SingleItemHolder();
                    sHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_common_single_product_all_item);
                    sHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_common_single_product_picture);
                    sHolder.name = (TextView) convertView.findViewById(R.id.tv_common_single_product_name);
                    sHolder.reducedPrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_reduced_price);
                    sHolder.originalPrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_original_price);
                    sHolder.salesAmount = (TextView) convertView.findViewById(R.id.tv_common_single_product_sales_amount);
                    sHolder.rebateWord = (TextView) convertView.findViewById(R.id.tv_common_single_product_rebate_word);
                    sHolder.shareButton = (TextView) convertView.findViewById(R.id.tv_common_single_product_share_button);
                    convertView.setTag(sHolder);
                    break;
                case doubleType:
                    convertView = mInflater.inflate(R.layout.listitem_common_double_product_list, parent, false);
                    dHolder = new DoubleItemHolder();
                    dHolder.itemOneLayout = (RelativeLayout) convertView.findViewById(R.id.listitem_common_double_product_list_item_one);
                    // Both halves reuse the same child ids, so each lookup is scoped to its half's
                    // layout rather than convertView to reach the right copy.
                    dHolder.itemOneImage = (SimpleDraweeView) dHolder.itemOneLayout.findViewById(R.id.iv_common_double_product_picture);
                    dHolder.itemOneName = (TextView) dHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_name);
                    dHolder.itemOneReducedPrice = (TextView) dHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_reduced_price);
                    dHolder.itemOneOriginalPrice = (TextView) dHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_original_price);
                    dHolder.itemOneSalesAmount = (TextView) dHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_sales_amount);
                    dHolder.itemOneRebateWord = (TextView) dHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_rebate_word);
                    dHolder.itemOneShareButton = (TextView) dHolder.itemOneLayout.findViewById(R.id.tv_common_double_product_share_button);

                    dHolder.itemTwoLayout = (RelativeLayout) convertView.findViewById(R.id.listitem_common_double_product_list_item_two);
                    // Same ids as the first half, resolved inside the second half's layout.
                    dHolder.itemTwoImage = (SimpleDraweeView) dHolder.itemTwoLayout.findViewById(R.id.iv_common_double_product_picture);
                    dHolder.itemTwoName = (TextView) dHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_name);
                    dHolder.itemTwoReducedPrice = (TextView) dHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_reduced_price);
                    dHolder.itemTwoOriginalPrice = (TextView) dHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_original_price);
                    dHolder.itemTwoSalesAmount = (TextView) dHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_sales_amount);
                    dHolder.itemTwoRebateWord = (TextView) dHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_rebate_word);
                    dHolder.itemTwoShareButton = (TextView) dHolder.itemTwoLayout.findViewById(R.id.tv_common_double_product_share_button);

                    convertView.setTag(dHolder);
                    break;
            }
        } else {
            switch (type) {
                case singleType:
                    sHolder = (SingleItemHolder) convertView.getTag();
                    break;
                case doubleType:
                    dHolder = (DoubleItemHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case singleType:
                // In single mode the row position is the product index.
                CommonProductInforBean product = products.get(position);
                // The bean rides on the row layout as its tag; ProductClickListener reads it back
                // on click.
                sHolder.layout.setTag(product);
                sHolder.layout.setOnClickListener(itemClickListener);
                // image is preferred over imgUrl; with both empty the view keeps whatever a
                // recycled row last loaded.
                if (!TextUtils.isEmpty(product.getImage())) {
                    GImageLoader.displayResizeUrl(context, sHolder.image, product.getImage(), 260);
                } else if (!TextUtils.isEmpty(product.getImgUrl())) {
                    GImageLoader.displayResizeUrl(context, sHolder.image, product.getImgUrl(), 260);
                }
                // name is preferred over title; an isRebate of 1 prefixes the text with a label
                // via bindNameWithLabel.
                if (!TextUtils.isEmpty(product.getName())) {
                    if (product.getIsRebate() == 1) {
                        bindNameWithLabel(sHolder.name, product.getName());
                    } else {
                        sHolder.name.setText(product.getName());
                    }
                } else if (!TextUtils.isEmpty(product.getTitle())) {
                    if (product.getIsRebate() == 1) {
                        bindNameWithLabel(sHolder.name, product.getTitle());
                    } else {
                        sHolder.name.setText(product.getTitle());
                    }
                }
                // The reduced-price text is written up to three times and the last non-zero source
                // wins: preferential over current over plain price. For example price 100, current
                // 90, preferential 0 leaves the current price shown.
                if (product.getPrice() != 0) {
                    if (product.getPreferentialPrice() != 0) {
                        sHolder.reducedPrice.setText(String.valueOf(product.getPreferentialPrice()));
                        sHolder.originalPrice.setVisibility(View.VISIBLE);
                        sHolder.originalPrice.setText("¥" + String.valueOf(product.getPrice()));
                        sHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        sHolder.reducedPrice.setText(String.valueOf(product.getPrice()));
                    }
                }
                if (product.getCurPrice() != 0) {
                    sHolder.reducedPrice.setText(String.valueOf(product.getCurPrice()));
                }
                if (product.getPreferentialPrice() != 0) {
                    sHolder.reducedPrice.setText(String.valueOf(product.getPreferentialPrice()));
                }
                // Hiding here undoes the visibility set in the plain-price branch, so in single
                // mode the struck original appears only from originalPrice or, overriding it,
                // proPrice.
                sHolder.originalPrice.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(product.getOriginalPrice())) {
                    sHolder.originalPrice.setVisibility(View.VISIBLE);
                    sHolder.originalPrice.setText("¥" + product.getOriginalPrice());
                    sHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (product.getProPrice() != 0) {
                    sHolder.originalPrice.setVisibility(View.VISIBLE);
                    sHolder.originalPrice.setText("¥" + String.valueOf(product.getProPrice()));
                    sHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // The sales count falls back from saleCount to showNum; when both are zero showNum
                // still supplies the text, giving a count of 0.
                if (!showSales) {
                    sHolder.salesAmount.setVisibility(View.GONE);
                } else {
                    sHolder.salesAmount.setVisibility(View.VISIBLE);
                    if (product.getSaleCount() != 0) {
                        sHolder.salesAmount.setText("月销"+String.valueOf(product.getSaleCount()));
                    }else if (product.getShowNum() != 0) {
                        sHolder.salesAmount.setText("月销"+String.valueOf(product.getShowNum()));
                    } else {
                        sHolder.salesAmount.setText("月销"+String.valueOf(product.getShowNum()));
                    }
                }
                // The rebate line is hidden first; a non-zero commission fills its text from a
                // format resource, otherwise the share button is hidden and bound by share mark.
                sHolder.rebateWord.setVisibility(View.GONE);
                if (product.getCommission() != 0) {
                    sHolder.rebateWord.setText(String.format(context.getResources().getString(R.string.bradeno_main_earnmoney_rebate), product.getCommission()));
                } else {
                    sHolder.shareButton.setVisibility(View.GONE);
                    bindShareButton(sHolder.shareButton, product);
                }
                break;
            case doubleType:
                // Row position p covers products 2p and 2p+1; with 5 products, row 2 takes index 4
                // and has no second product.
                CommonProductInforBean productOne = products.get(position * 2);
                if (productOne != null) {
                    dHolder.itemOneLayout.setTag(productOne);
                    dHolder.itemOneLayout.setOnClickListener(itemClickListener);
                    if (!TextUtils.isEmpty(productOne.getImage())) {
                        GImageLoader.displayResizeUrl(context, dHolder.itemOneImage, productOne.getImage(), 260);
                    } else if (!TextUtils.isEmpty(productOne.getImgUrl())) {
                        GImageLoader.displayResizeUrl(context, dHolder.itemOneImage, productOne.getImgUrl(), 260);
                    }
                    if (!TextUtils.isEmpty(productOne.getName())) {
                        if (productOne.getIsRebate() == 1) {
                            bindNameWithLabel(dHolder.itemOneName, productOne.getName());
                        } else {
                            dHolder.itemOneName.setText(productOne.getName());
                        }
                    } else if (!TextUtils.isEmpty(productOne.getTitle())) {
                        if (productOne.getIsRebate() == 1) {
                            bindNameWithLabel(dHolder.itemOneName, productOne.getTitle());
                        } else {
                            dHolder.itemOneName.setText(productOne.getTitle());
                        }
                    }
                    // Hidden first so a recycled row does not keep an earlier product's value. A
                    // non-zero plain price shows it struck through and writes the preferential
                    // price formatted as the reduced price, e.g. 12.5 becomes 12.50.
                    dHolder.itemOneOriginalPrice.setVisibility(View.GONE);
                    if (productOne.getPrice() != 0) {
                        dHolder.itemOneOriginalPrice.setVisibility(View.VISIBLE);
                        dHolder.itemOneReducedPrice.setText(formatPrice(productOne.getPreferentialPrice()));
                        dHolder.itemOneOriginalPrice.setText("¥" + formatPrice(productOne.getPrice()));
                        dHolder.itemOneOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // A non-zero current price then replaces that text unformatted; otherwise a
                    // non-zero preferential price is written formatted.
                    if (productOne.getCurPrice() != 0) {
                        dHolder.itemOneReducedPrice.setText(String.valueOf(productOne.getCurPrice()));
                    } else if (productOne.getPreferentialPrice() != 0) {
                        dHolder.itemOneReducedPrice.setText(formatPrice(productOne.getPreferentialPrice()));
                    }
                    // A non-empty originalPrice text takes the struck line ahead of proPrice;
                    // either overrides the plain price set above.
                    if (!TextUtils.isEmpty(productOne.getOriginalPrice())) {//原价
                        dHolder.itemOneOriginalPrice.setVisibility(View.VISIBLE);
                        dHolder.itemOneOriginalPrice.setText("¥" + productOne.getOriginalPrice());
                        dHolder.itemOneOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (productOne.getProPrice() != 0) {
                        dHolder.itemOneOriginalPrice.setVisibility(View.VISIBLE);
                        dHolder.itemOneOriginalPrice.setText("¥" + String.valueOf(productOne.getProPrice()));
                        dHolder.itemOneOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // Sales fall back from saleCount to showNum to saleQuantity, then to a literal
                    // zero.
                    if (!showSales) {
                        dHolder.itemOneSalesAmount.setVisibility(View.GONE);
                    } else {
                        dHolder.itemOneSalesAmount.setVisibility(View.VISIBLE);
                        if (productOne.getSaleCount() != 0) {
                            dHolder.itemOneSalesAmount.setText("月销 "+String.valueOf(productOne.getSaleCount()));
                        } else if (productOne.getShowNum() != 0) {
                            dHolder.itemOneSalesAmount.setText("月销 "+String.valueOf(productOne.getShowNum()));
                        } else if (productOne.getSaleQuantity() != 0) {
                            dHolder.itemOneSalesAmount.setText("月销 "+String.valueOf(productOne.getSaleQuantity()));
                        } else {
                            dHolder.itemOneSalesAmount.setText("月销 0");
                        }
                    }
                    dHolder.itemOneRebateWord.setVisibility(View.GONE);
                    if (productOne.getCommission() != 0) {//推广赚
                        dHolder.itemOneRebateWord.setText(String.format(context.getResources().getString(R.string.bradeno_main_earnmoney_rebate), productOne.getCommission()));
                    } else {
                        dHolder.itemOneShareButton.setVisibility(View.GONE);
                        bindShareButton(dHolder.itemOneShareButton, productOne);
                    }
                }

                // The second slot is looked up only when its index is within the list, so an odd
                // count leaves the last row with one product.
                CommonProductInforBean productTwo = null;
                if (position * 2 + 1 < products.size()) {
                    productTwo = products.get(position * 2 + 1);
                }
                if (productTwo != null) {
                    // Visibility and enabled state are restored because a recycled row may have
                    // had its second slot hidden.
                    dHolder.itemTwoLayout.setVisibility(View.VISIBLE);
                    dHolder.itemTwoLayout.setEnabled(true);
                    dHolder.itemTwoLayout.setTag(productTwo);
                    dHolder.itemTwoLayout.setOnClickListener(itemClickListener);
                    if (!TextUtils.isEmpty(productTwo.getImage())) {
                        GImageLoader.displayResizeUrl(context, dHolder.itemTwoImage, productTwo.getImage(), 260);
                    } else if (!TextUtils.isEmpty(productTwo.getImgUrl())) {
                        GImageLoader.displayResizeUrl(context, dHolder.itemTwoImage, productTwo.getImgUrl(), 260);
                    }
                    if (!TextUtils.isEmpty(productTwo.getName())) {
                        if (productTwo.getIsRebate() == 1) {
                            bindNameWithLabel(dHolder.itemTwoName, productTwo.getName());
                        } else {
                            dHolder.itemTwoName.setText(productTwo.getName());
                        }
                    } else if (!TextUtils.isEmpty(productTwo.getTitle())) {
                        if (productTwo.getIsRebate() == 1) {
                            bindNameWithLabel(dHolder.itemTwoName, productTwo.getTitle());
                        } else {
                            dHolder.itemTwoName.setText(productTwo.getTitle());
                        }
                    }
                    dHolder.itemTwoOriginalPrice.setVisibility(View.GONE);
                    // In this slot a non-zero current price takes priority over the preferential
                    // price. With a non-zero plain price the preferential price is shown formatted,
                    // and the plain price appears as the struck-through original.
                    if (productTwo.getPrice() != 0) {
                        dHolder.itemTwoReducedPrice.setText(formatPrice(productTwo.getPreferentialPrice()));//优惠价
                        dHolder.itemTwoOriginalPrice.setVisibility(View.VISIBLE);
                        dHolder.itemTwoOriginalPrice.setText("¥" + formatPrice(productTwo.getPrice()));//原价
                        dHolder.itemTwoOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    if (productTwo.getCurPrice() != 0) {
                        dHolder.itemTwoReducedPrice.setText(String.valueOf(productTwo.getCurPrice()));
                    } else if (productTwo.getPrice() == 0 && productTwo.getPreferentialPrice() != 0) {
                        dHolder.itemTwoReducedPrice.setText(String.valueOf(productTwo.getPreferentialPrice()));
                    }
                    if (!TextUtils.isEmpty(productTwo.getOriginalPrice())) {
                        dHolder.itemTwoOriginalPrice.setVisibility(View.VISIBLE);
                        dHolder.itemTwoOriginalPrice.setText("¥" + productTwo.getOriginalPrice());
                        dHolder.itemTwoOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (productTwo.getProPrice() != 0) {
                        dHolder.itemTwoOriginalPrice.setVisibility(View.VISIBLE);
                        dHolder.itemTwoOriginalPrice.setText("¥" + String.valueOf(productTwo.getProPrice()));
                        dHolder.itemTwoOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    if (!showSales) {
                        dHolder.itemTwoSalesAmount.setVisibility(View.GONE);
                    } else {
                        dHolder.itemTwoSalesAmount.setVisibility(View.VISIBLE);
                        if (productTwo.getSaleCount() != 0) {
                            dHolder.itemTwoSalesAmount.setText("月销 "+String.valueOf(productTwo.getSaleCount()));
                        } else if (productTwo.getShowNum() != 0) {
                            dHolder.itemTwoSalesAmount.setText("月销 "+String.valueOf(productTwo.getShowNum()));
                        } else if (productTwo.getSaleQuantity() != 0) {
                            dHolder.itemTwoSalesAmount.setText("月销 "+String.valueOf(productTwo.getSaleQuantity()));
                        } else {
                            dHolder.itemTwoSalesAmount.setText("月销 0");
                        }
                    }
                    dHolder.itemTwoRebateWord.setVisibility(View.GONE);
                    if (productTwo.getCommission() != 0) {
                        dHolder.itemTwoRebateWord.setText(String.format(context.getResources().getString(R.string.bradeno_main_earnmoney_rebate), productTwo.getCommission()));
                    } else {
                        dHolder.itemTwoShareButton.setVisibility(View.GONE);
                        bindShareButton(dHolder.itemTwoShareButton, productTwo);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty half's layout space; it is
                    // disabled as well.
                    dHolder.itemTwoLayout.setVisibility(View.INVISIBLE);
                    dHolder.itemTwoLayout.setEnabled(false);
                }
                break;
        }
        return convertView;
    }

    /**
     * Formats with exactly two decimals using DecimalFormat, e.g. 12.5 to 12.50 and 3 to 3.00; a
     * new formatter is built on each call.
     */
    private static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * 按分享标记绑定分享按钮
     */
    private void bindShareButton(TextView item, CommonProductInforBean productInfo) {
        // Mark 1 gives a plain share label and mark 2 a share-rebate label, each with its own
        // statistics code; any other mark leaves the view's text, tag and listener as they were.
        if (productInfo.getShareMark() == 1) {
            item.setText("");
            item.setText("分享");
            item.setTag(productInfo);
            item.setOnClickListener(shareClickListener);
            statisticsEventCode = "BS00A002";
        } else if (productInfo.getShareMark() == 2) {
            item.setText("");
            item.setTag(productInfo);
            item.setOnClickListener(shareClickListener);
            item.setText("分享返利");
            statisticsEventCode = "BSL0A000";
        }
    }

    /**
     * Builds spannable text with a small rounded label, then a space, then the given text; the
     * corner radius is 3 dp converted to pixels for the current screen.
     */
    private void bindNameWithLabel(final TextView tv, final String text) {
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(context, tv);
        SpecialLabelUnit returnLabelU = new SpecialLabelUnit("返", Color.WHITE, 10.0F, 0xFFEE2F2F);
        returnLabelU.setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3.0F))
                .setPadding(20)
                .setPaddingLeft(5)
                .setPaddingRight(5)
                .setGravity(SpecialGravityEnum.CENTER);
        spanBuild.appendSpecialUnit(returnLabelU);
        spanBuild.appendNormalText(" " + text);
        tv.setText(spanBuild.build());
    }

    private final class ProductClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag set during binding holds the bean; zero counts as absent, so a non-zero
            // vshopId beats shopId and a non-zero productId beats id.
            CommonProductInforBean bean = (CommonProductInforBean) v.getTag();
            // These locals shadow the adapter fields of the same name, which row clicks leave
            // untouched.
            Long shopId = 0L;
            Long productId = 0L;
            if (bean.getShopId() != 0) {
                shopId = bean.getShopId();
            }
            if (bean.getVshopId() != 0) {
                shopId = bean.getVshopId();
            }
            if (bean.getId() != 0) {
                productId = bean.getId();
            }
            if (bean.getProductId() != 0) {
                productId = bean.getProductId();
            }
            // image beats imgUrl on a null check only, so an empty but non-null image still
            // replaces imgUrl.
            String imageUrl = "";
            if (bean.getImgUrl() != null) {
                imageUrl = bean.getImgUrl();
            }
            if (bean.getImage() != null) {
                imageUrl = bean.getImage();
            }
            // Opens the detail screen first, then logs the click through androidStatistics.
            ProductDetailActivity.start(context, shopId, productId, imageUrl, "");
            androidStatistics(shopId, productId);
        }
    }

    /**
     * Sends one event carrying a single map with the page name and both ids as strings.
     */
    private void androidStatistics(long shopId, long productId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page_name", "便宜好货各个商品的点击");
        hashMap.put("shop_id", String.valueOf(shopId));
        hashMap.put("product_id", String.valueOf(productId));
        list.add(hashMap);
        StatisticsUtil.onEvent(context, "M000A011", list);
    }

    /**
     * 商品列表的分享事件
     */
    private final class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the bean that bindShareButton put on the button.
            Object objjj = v.getTag();
            CommonProductInforBean productInfo = (CommonProductInforBean) objjj;
            // The name is taken as is, with no fallback to title.
            productName = productInfo.getName();
            if (productInfo.getId() != 0) {
                productId = productInfo.getId();
            }
            if (productInfo.getProductId() != 0) {
                productId = productInfo.getProductId();
            }
            if (productInfo.getShopId() != 0) {
                shopId = productInfo.getShopId();
            }
            if (productInfo.getvShopId() != 0) {
                shopId = productInfo.getvShopId();
            }
            if (!TextUtils.isEmpty(productInfo.getImgUrl())) {
                imageUrl = productInfo.getImgUrl();
            }
            if (!TextUtils.isEmpty(productInfo.getImage())) {
                imageUrl = productInfo.getImage();
            }
            // Price priority runs preferential, then current, then plain price, with 0 as the
            // default; e.g. price 100, current 90, preferential 0 gives the current price.
            priceText = "0";
            if (productInfo.getPrice() != 0) {
                priceText = "" + productInfo.getPrice();
            }
            if (productInfo.getCurPrice() != 0) {
                priceText = "" + productInfo.getCurPrice();
            }
            if (productInfo.getPreferentialPrice() != 0) {
                priceText = "" + productInfo.getPreferentialPrice();
            }
            // The commission, not a product price, goes into the request's price key below.
            commission = productInfo.getCommission();
            if (context != null) {
                // Logs with the code stored by the last bindShareButton call and the product and
                // shop ids joined by a comma.
                StatisticsUtil.onEvent(context,statisticsEventCode , productId + "," + shopId);
            }
            // The request goes to ShareMenuActivity as an Intent extra, together with this class's
            // name as the origin.
            ShareReq shareReq = new ShareReq(true);
            shareReq.put("type", 3);
            shareReq.put("shopId", shopId);
            shareReq.put("prodId", productId);
            shareReq.put("price", commission);
            shareReq.put("prodLogo", imageUrl);
            shareReq.put("prodName", productName);
            shareReq.put("shopName", "");
            shareReq.put("imageUrl", imageUrl);
            // Double.parseDouble throws on a null or non-numeric string. priceText is set on
            // every click, to 0 when all three prices are zero.
            shareReq.put("prodPrice", Double.parseDouble(priceText));
            shareReq.put("shopLogo", "");
            int enentId = 72;
            shareReq.put("action", enentId);
            Intent intent = new Intent(context, ShareMenuActivity.class);
            intent.putExtra("extra_req", shareReq);
            intent.putExtra("fromClassName", "CommonProductListAdapter");
            context.startActivity(intent);
        }
    }

    /**
     * 双列商品列表数据holder
     */
    public final class DoubleItemHolder {
        /**
         * First-column views of a double row, looked up inside itemOneLayout.
         */
        RelativeLayout itemOneLayout;
        SimpleDraweeView itemOneImage;
        TextView itemOneName;
        TextView itemOneReducedPrice;
        TextView itemOneOriginalPrice;
        TextView itemOneSalesAmount;
        TextView itemOneRebateWord;
        TextView itemOneShareButton;

        /**
         * Second-column views, looked up inside itemTwoLayout; that layout is hidden when the row
         * has no second product.
         */
        RelativeLayout itemTwoLayout;
        SimpleDraweeView itemTwoImage;
        TextView itemTwoName;
        TextView itemTwoReducedPrice;
        TextView itemTwoOriginalPrice;
        TextView itemTwoSalesAmount;
        TextView itemTwoRebateWord;
        TextView itemTwoShareButton;

    }

    /**
     * 单列商品列表数据holder
     */
    public final class SingleItemHolder {
        /**
         * Views of a single row; layout carries the bean tag and the row click listener.
         */
        LinearLayout layout;
        SimpleDraweeView image;
        TextView name;
        TextView reducedPrice;
        TextView originalPrice;
        TextView salesAmount;
        TextView rebateWord;
        TextView shareButton;

    }

}
