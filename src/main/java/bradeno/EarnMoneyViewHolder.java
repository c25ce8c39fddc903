/*
 * Fills one rebate product row from an EarnMoney and opens product details when the row is
 * pressed. getLayoutId names the row layout, initView looks up its views, and bindData then sets
 * the title, prices, commission line and picture for each item. Prices carry the money-sign
 * resource and two decimals. The old price shows, struck through, only when it is non-null and
 * differs from the current price. onClick acts on the inherited currentT and passes any other
 * press to the base class.
 */
package bradeno;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.EarnMoney;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

/**
 * @Description:返利首页 赚外快商品ViewHolder，点击进入商品详情
 */
public class EarnMoneyViewHolder extends GBaseViewHolder<EarnMoney> {
    /**
     * Row root; onClick compares the pressed view with it by identity.
     */
    private View itemLayout;
    private SimpleDraweeView productImage;
    private TextView titleText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView commissionText;

    public EarnMoneyViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_bradeno_earn_money;
    }

    @Override
    public void initView(int viewType) {
        itemLayout = findViewById(R.id.layout_earn_money_item);
        productImage = (SimpleDraweeView) findViewById(R.id.img_earn_money_product);
        titleText = (TextView) findViewById(R.id.tv_earn_money_product_title);
        priceText = (TextView) findViewById(R.id.tv_earn_money_price);
        oldPriceText = (TextView) findViewById(R.id.tv_earn_money_original_price);
        commissionText = (TextView) findViewById(R.id.tv_earn_money_commission);
    }

    @Override
    protected void bindData(EarnMoney earnMoney, int viewType) {
        String moneySign = context.getResources().getString(R.string.bradeno_product_money_sign);
        titleText.setText(earnMoney.getName());
        priceText.setText(moneySign + formatPrice(earnMoney.getCurPrice()));
        // Double.equals compares values, so 9.9 and 9.90 match and the old price is hidden. Both
        // branches set visibility, so a holder bound again never keeps the previous item's state.
        if (earnMoney.getProPrice() == null || earnMoney.getProPrice().equals(earnMoney.getCurPrice())) {
            oldPriceText.setVisibility(View.GONE);
        } else {
            oldPriceText.setText(moneySign + formatPrice(earnMoney.getProPrice()));
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceText.setVisibility(View.VISIBLE);
        }
        // The text is the prefix resource, then the amount in "0.00" form, then the suffix
        // resource; for example 3.5 shows as 3.50.
        commissionText.setText(context.getResources().getString(R.string.bradeno_share_money)
                + new DecimalFormat("0.00").format(earnMoney.getCommission())
                + context.getResources().getString(R.string.bradeno_get_money));
        GImageLoader.displayResizeUrl(context, productImage, earnMoney.getImgUrl(), 260);
        // This holder is the listener, so a row press lands in onClick below.
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Details open only for a press on the row while currentT is non-null. The call passes the
        // shop id, product id, image URL and an empty last argument, and the return skips the base
        // handler.
        if (v == itemLayout && currentT != null) {
            EarnMoney earnMoney = currentT;
            ProductDetailActivity.start(context, earnMoney.getShopId(), earnMoney.getId(), earnMoney.getImgUrl(), "");
            return;
        }
        super.onClick(v);
    }

    /**
     * A null price gives an empty string, so the label shows only the money sign. Otherwise
     * DecimalFormat rounds half-even to two places: 12.0 becomes 12.00 and 0.456 becomes 0.46.
     */
    private static String formatPrice(Double price) {
        return price == null ? "" : new DecimalFormat("0.00").format(price);
    }
}
