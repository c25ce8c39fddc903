/*
 * Lays out products two to a row. Each half shows the name, the current price, the original price
 * struck through, a commission line, an image, a share label and an optional monthly sales count.
 * getCount halves the item count, and bindConvertView maps row n to items 2n and 2n+1, hiding the
 * lower half when the list runs out. Every half and every share button uses this adapter as its
 * click listener and carries its product as the view tag, so onClick reads the tag to open the
 * product page or build a share request. The share path reports under statCode, which only the
 * binding of top halves writes.
 */
package bradeno;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.EarnMoney;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.share.entity.ShareReq;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:找钱快分享 更多界面
 */
public final class EarnMoneyMoreAdapter extends GBaseAdapter implements View.OnClickListener{


    //名称
    private String productName;
    //商品id
    private long productId;
    //门店id
    private long shopId;
    //图片url
    private String imageUrl;
    //现价
    private String curPriceText;
    //商品佣金
    private double commission;
    //埋点对应code
    private String statCode;
    /**
     * The same list is passed to the base constructor; bindConvertView reads it directly at
     * indexes 2n and 2n+1.
     */
    private List<EarnMoney> products;
    /**
     * When false, the monthly sales text of both halves is set to GONE instead of being filled.
     */
    private boolean showSales;

    public EarnMoneyMoreAdapter(Context context, List<EarnMoney> products,boolean showSales) {
        super(context,products);
        this.products = products;
        this.showSales = showSales;
    }

    @Override
    public int setViewResource() {
        return R.layout.adapter_earn_money_more_item;
    }


    /**
     * Each row holds two products, so the item count is halved and rounded up: 5 items give 5/2+1
     * = 3 rows, and 4 items give 2.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        return count%2==0 ? count/2 : count/2+1;
    }

    @Override
    public View bindConvertView(int position, View convertView, Object obj) {
        // The row holds two product blocks whose children share the same ids, so each child is
        // looked up inside its own block rather than in the whole row.
        RelativeLayout topRly = ViewHolder.get(convertView, R.id.layout_earn_money_product_one);
        TextView topOldPriceTextView = (TextView) topRly.findViewById(R.id.tv_earn_money_original_price);
        SimpleDraweeView topImageView = (SimpleDraweeView)topRly.findViewById(R.id.img_earn_money_product);
        TextView topTitleTextView = (TextView)topRly.findViewById(R.id.tv_earn_money_product_title);
        TextView topPriceTextView = (TextView)topRly.findViewById(R.id.tv_earn_money_price);
        TextView topCommissionTextView = (TextView)topRly.findViewById(R.id.tv_earn_money_commission);
        Button topShareButton = (Button)topRly.findViewById(R.id.btn_earn_money_share);
        TextView topProductNum = (TextView)topRly.findViewById(R.id.tv_earn_money_product_num);

        RelativeLayout bottomRly = ViewHolder.get(convertView, R.id.layout_earn_money_product_two);
        TextView bottomOldPriceTextView = (TextView) bottomRly.findViewById(R.id.tv_earn_money_original_price);
        SimpleDraweeView bottomImageView = (SimpleDraweeView)bottomRly.findViewById(R.id.img_earn_money_product);
        TextView bottomTitleTextView = (TextView)bottomRly.findViewById(R.id.tv_earn_money_product_title);
        TextView bottomPriceTextView = (TextView)bottomRly.findViewById(R.id.tv_earn_money_price);
        TextView bottomCommissionTextView = (TextView)bottomRly.findViewById(R.id.tv_earn_money_commission);
        Button bottomShareButton = (Button)bottomRly.findViewById(R.id.btn_earn_money_share);
        TextView bottomProductNum = (TextView)bottomRly.findViewById(R.id.tv_earn_money_product_num);

        // The top half always shows item 2n; for row 2 of a 5-item list that is index 4.
        EarnMoney topEarnMoney = products.get(position*2);
        if (topEarnMoney!=null){

            topTitleTextView.setText(topEarnMoney.getName());
            // The money sign resource is prefixed to formatPrice's two-decimal text, so a price of
            // 12.5 shows as the sign followed by 12.50.
            String price = context.getResources().getString(R.string.bradeno_product_money_sign) + formatPrice(topEarnMoney.getCurPrice());
            topPriceTextView.setText(price);

        //原价
            if(topEarnMoney.getProPrice()==topEarnMoney.getCurPrice()){
            topOldPriceTextView.setVisibility(View.GONE);
        } else{
            // The original price appears only when it differs from the current price; setFlags
            // replaces the paint's whole flag set with the strike-through flag.
            String oldprice = context.getResources().getString(R.string.bradeno_product_money_sign) + formatPrice(topEarnMoney.getProPrice());
            topOldPriceTextView.setText(oldprice);
            topOldPriceTextView.setVisibility(View.VISIBLE);
            topOldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //分享赚钱
            String commission =(topEarnMoney.getCommission()+"");

            // Pads the commission's decimal text to two places. 5.0 prints as "5.0", whose
            // fraction "0" has length 1, so a "0" is appended to give 5.00. 3.25 has a two-digit
            // fraction and is kept as is.
            if(commission.contains(".")){
            String  number = (topEarnMoney.getCommission()+"").substring((""+topEarnMoney.getCommission()).indexOf(".")+1).toString();
            if (number.length()==1) {
                topCommissionTextView.setText(context.getResources().getString(R.string.bradeno_share_money) + topEarnMoney.getCommission() + "0" + context.getResources().getString(R.string.bradeno_get_money));

            }else{
                topCommissionTextView.setText(context.getResources().getString(R.string.bradeno_share_money) + topEarnMoney.getCommission() + context.getResources().getString(R.string.bradeno_get_money));
            }
        }else{
            // Text without a decimal point gets ".00" appended between the two surrounding string
            // resources.
            topCommissionTextView.setText(context.getResources().getString(R.string.bradeno_share_money) + topEarnMoney.getCommission() + ".00" + context.getResources().getString(R.string.bradeno_get_money));
         }
        //加载图片
            GImageLoader.displayResizeUrl(context, topImageView, topEarnMoney.getImgUrl(),260);
        //判断按钮展示状态
            if (topEarnMoney.getShareMark()==1) {
            // The label depends on shareMark. statCode is overwritten on every top-half bind, so a
            // later share click reports whichever code the most recently bound top item set.
            topShareButton.setText("分享");
            this.statCode = "BS00A002";
        } else {
            topShareButton.setText("分享返利");
            this.statCode = "BSL0A000";
        }
        //监听
        topShareButton.setOnClickListener(this);
        // onClick reads this tag back. The buttons of both halves share one id, so a single case
        // serves both of them.
        topShareButton.setTag(topEarnMoney);
        if (showSales) {
            topProductNum.setVisibility(View.VISIBLE);
            topProductNum.setText("月销" + topEarnMoney.getShowNum());
        }else{
            // The top sales view is hidden here when showSales is false.
            topProductNum.setVisibility(View.GONE);
        }
        // A click on the whole block opens the product page, while the button inside it starts
        // sharing.
        topRly.setOnClickListener(this);
        topRly.setTag(topEarnMoney);
    }

        EarnMoney bottomEarnMoney=null;

            // The bottom half exists only when index 2n+1 is inside the list; for 5 items, row 2
            // checks index 5 and finds nothing.
            if ((position*2+1)<products.size()) {
                bottomEarnMoney = products.get(position * 2 + 1);
            }

        if (bottomEarnMoney!=null){

            bottomTitleTextView.setText(bottomEarnMoney.getName());
            String price = context.getResources().getString(R.string.bradeno_product_money_sign)+formatPrice(bottomEarnMoney.getCurPrice());
            bottomPriceTextView.setText(price);

        //原价
            if(bottomEarnMoney.getProPrice()==bottomEarnMoney.getCurPrice()){
            bottomOldPriceTextView.setVisibility(View.GONE);
        } else{
            String oldprice = context.getResources().getString(R.string.bradeno_product_money_sign) + formatPrice(bottomEarnMoney.getProPrice());
            bottomOldPriceTextView.setText(oldprice);
            bottomOldPriceTextView.setVisibility(View.VISIBLE);
            bottomOldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //分享赚钱
            String commission =(bottomEarnMoney.getCommission()+"");

            if(commission.contains(".")){
            String  number = (bottomEarnMoney.getCommission()+"").substring((""+bottomEarnMoney.getCommission()).indexOf(".")+1).toString();
            if (number.length()==1) {
                bottomCommissionTextView.setText(context.getResources().getString(R.string.bradeno_share_money) + bottomEarnMoney.getCommission() + "0" + context.getResources().getString(R.string.bradeno_get_money));

            }else{
                bottomCommissionTextView.setText(context.getResources().getString(R.string.bradeno_share_money) + bottomEarnMoney.getCommission() + context.getResources().getString(R.string.bradeno_get_money));
            }
        }else{
            bottomCommissionTextView.setText(context.getResources().getString(R.string.bradeno_share_money) + bottomEarnMoney.getCommission() + ".00" + context.getResources().getString(R.string.bradeno_get_money));
        }
        //加载图片
            GImageLoader.displayResizeUrl(context, bottomImageView, bottomEarnMoney.getImgUrl(),260);
        //判断按钮展示状态
            if (bottomEarnMoney.getShareMark()==1) {
            // The bottom label also follows shareMark, but statCode is left unchanged here.
            bottomShareButton.setText("分享");
        } else {
            bottomShareButton.setText("分享返利");
        }
        //监听
        bottomShareButton.setOnClickListener(this);
        bottomShareButton.setTag(bottomEarnMoney);
        if (showSales) {
            bottomProductNum.setVisibility(View.VISIBLE);
            bottomProductNum.setText("月销" + bottomEarnMoney.getShowNum());
        }else{
            bottomProductNum.setVisibility(View.GONE);
        }
            // Visibility and enabled state are set in both branches, so a row view that is bound
            // again starts from a known state.
            bottomRly.setEnabled(true);
            bottomRly.setOnClickListener(this);
            bottomRly.setTag(bottomEarnMoney);
            bottomRly.setVisibility(View.VISIBLE);



        } else {
            // INVISIBLE keeps the empty half's space in the row, unlike GONE, and disabling the
            // block stops it from taking clicks.
            bottomRly.setVisibility(View.INVISIBLE);
            bottomRly.setEnabled(false);
    }


        return convertView;
    }



    @Override
    public void onClick(View view) {
        // Both product blocks and both share buttons route here. The view id picks the action and
        // the tag supplies the product.
        switch (view.getId()) {
            case R.id.layout_earn_money_product_one:{
                // Opens the product page with the shop id, product id, image URL and an empty last
                // argument, then reports the click.
                EarnMoney earnMoney = ((EarnMoney)view.getTag());
                 //商品详情跳转
                ProductDetailActivity.start(context, earnMoney.getShopId(), earnMoney.getId(), earnMoney.getImgUrl(), "");
                //埋点
             reportProductClick(earnMoney.getShopId(), earnMoney.getId());

            }
            break;
            // Does the same as the top block, using the bottom product's tag.
            case R.id.layout_earn_money_product_two:{
                EarnMoney earnMoney = ((EarnMoney)view.getTag());
                //商品详情跳转
                ProductDetailActivity.start(context, earnMoney.getShopId(), earnMoney.getId(), earnMoney.getImgUrl(), "");
                //埋点
                reportProductClick(earnMoney.getShopId(), earnMoney.getId());

            }
            break;
            case R.id.btn_earn_money_share: {
                // Copies the tagged product into the fields that the statistic and the share
                // request below read.
                EarnMoney earnMoney = (EarnMoney) view.getTag();
                productName = earnMoney.getName();
                productId = earnMoney.getId();
                shopId = earnMoney.getShopId();
                imageUrl = earnMoney.getImgUrl();
                // The price is kept as text and parsed back with Double.parseDouble for prodPrice.
                curPriceText = earnMoney.getCurPrice() + "";
                commission = earnMoney.getCommission();
                //埋点
                if(context != null){
                    // Reports the share click under statCode with the page name, product id and
                    // shop id.
                    ArrayList<HashMap<String,String>> statParams = new ArrayList<HashMap<String, String>>();
                    HashMap<String,String> params1 = new HashMap<String,String>();
                    params1.put("page_name","更多赚外快记录按钮点击");
                    params1.put("product_id",String.valueOf(productId));
                    params1.put("shop_id",String.valueOf(shopId));
                    statParams.add(params1);
                    StatisticsUtil.onEvent(context,statCode,statParams);
                }
                //分享的数据
                ShareReq shareReq = new ShareReq(true);
                // The request sends the commission as price and the current price as prodPrice,
                // with an empty shop name and shop logo.
                shareReq.put("type", 3);
                shareReq.put("shopId", shopId);
                shareReq.put("prodId", productId);
                shareReq.put("price", commission);
                shareReq.put("prodLogo", imageUrl);
                shareReq.put("prodName", productName);
                shareReq.put("shopName", "");
                shareReq.put("imageUrl", imageUrl);
                shareReq.put("prodPrice", Double.parseDouble(curPriceText));
                shareReq.put("shopLogo", "");
                shareReq.put("action", 72);
                shareReq.put("sharePage", "01");
                //分享界面跳转
                Intent intent = new Intent(context, ShareMenuActivity.class);
                // ShareMenuActivity receives the request under extra_req and the source name under
                // fromClassName.
                intent.putExtra("extra_req", shareReq);
                intent.putExtra("fromClassName", "BradeNoMoreEarnMoneyProAdapter");
                context.startActivity(intent);

            }
            break;
        }
    }

    //埋点上报
    private void reportProductClick(long shopId, long productId) {
        // Sends a single parameter map with the page name, shop id and product id under event code
        // M000A034.
        ArrayList<HashMap<String, String>> statParams = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_name", "更多赚外快各个商品的点击");
        params.put("shop_id", String.valueOf(shopId));
        params.put("product_id", String.valueOf(productId));
        statParams.add(params);
        StatisticsUtil.onEvent(context, "M000A034", statParams);
    }

    //小数点格式化
    private static String formatPrice(Double targetPrice) {
        // The pattern 0.00 always prints two decimals and at least one integer digit: 12.5 gives
        // 12.50, and 0.456 gives 0.46 under DecimalFormat's default half-even rounding.
        DecimalFormat dFormat=new DecimalFormat("0.00");
        String price = dFormat.format(targetPrice);
        return price;
    }


}
