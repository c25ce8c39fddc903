/*
 * Lists red-packet coupons. Each row shows the coupon amount as a "¥" price and the minimum order
 * amount that makes it usable. Amounts arrive as integer cents and pass through formatPrice, and
 * getColorSpannablePrice sizes the amount text.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.RegisterUserGetRedPackedResponse;

import com.cyroza.common.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

public final class RedPacketAdapter extends BaseAdapter {

    private Context context;
    List<RegisterUserGetRedPackedResponse.Pea> peas;

    public RedPacketAdapter(Context context, List<RegisterUserGetRedPackedResponse.Pea> peas) {
        this.peas = peas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null coupon list gives zero rows.
        return peas == null ? 0 : peas.size();
    }

    @Override
    public Object getItem(int position) {
        return peas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegisterUserGetRedPackedResponse.Pea pea = peas.get(position);
        RedPacketViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_register_user_get_red_packed, null);
            holder = new RedPacketViewHolder();
            holder.minAmountText = (TextView) convertView.findViewById(R.id.tv_redpackage_nend_amount);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_redpackage_amount);
            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }
        // The money is in cents, so 500 becomes "¥5.00".
        String price = "¥" + formatPrice(pea.getCoupon().getMoney());
        holder.amountText.setText(getColorSpannablePrice(price));
        // For example, a minimum of 10000 cents reads "订单满100.00元可用".
        holder.minAmountText.setText("订单满" + formatPrice(pea.getCoupon().getUsageRule().getMinAmount()) + "元可用");
        return convertView;
    }

    private static final class RedPacketViewHolder {
        TextView minAmountText;
        TextView amountText;
    }

    /**
     * The price must contain "¥", otherwise indexOf returns -1 and setSpan gets a negative index.
     * The caller always prefixes it at index 0, so the 22dp span covers the whole string, sign
     * included. For example, "¥5.00" gets 22dp across all five characters.
     */
    private Spannable getColorSpannablePrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(context, 13)), 0, price.indexOf("¥"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(context, 22)), price.indexOf("¥"), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Converts integer cents to a two-decimal string. For example, 1234 gives "12.34" and 5 gives
     * "0.05". The cast to double before dividing keeps the cents.
     */
    private static String formatPrice(int price) {
        double money = (double) price / 100;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }

}
