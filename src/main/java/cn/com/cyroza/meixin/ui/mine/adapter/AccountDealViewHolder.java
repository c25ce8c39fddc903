/*
 * Renders one row of an account transaction list, turning a record's numeric type into a label, a
 * signed amount and an amount colour, then printing the record date. The base holder drives the
 * cycle: getLayoutId supplies the row layout, initView looks up the three text views, and bindData
 * fills them for each bean. initView must therefore run before bindData, or the fields are still
 * null. Every bean reports view type 0, so all rows share one layout.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.AccountDealListResponse;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class AccountDealViewHolder extends GBaseViewHolder<AccountDealListResponse.AccountDealListData.AccountDealListBean> {

    private TextView item_gome_type_name;
    private TextView item_gome_deal_time;
    private TextView item_gome_deal_money;

    public AccountDealViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(AccountDealListResponse.AccountDealListData.AccountDealListBean bean) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_gome_dollar_detail_list;
    }

    @Override
    public void initView(int viewType) {
        item_gome_type_name = (TextView) findViewById(R.id.item_gome_type_name);
        item_gome_deal_time = (TextView) findViewById(R.id.item_gome_deal_time);
        item_gome_deal_money = (TextView) findViewById(R.id.item_gome_deal_money);
    }

    @Override
    protected void bindData(AccountDealListResponse.AccountDealListData.AccountDealListBean bean, int position) {
        // Types 1, 3, 6 and 7 are shown as credits, with a "+" before getYuanFormat(2) and the
        // light red colour. Types 2 and 4 are shown as debits, with a "-" and gray. Colour and
        // text are set in every branch, so a recycled row never keeps the previous row's sign or
        // colour.
        switch (bean.getType()) {
            case 1:
                // 返利
                item_gome_type_name.setText("返利");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_light_red));
                item_gome_deal_money.setText("+" + bean.getMoney().getYuanFormat(2));
                break;
            case 2:
                // 消费
                item_gome_type_name.setText("消费");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_gray));
                item_gome_deal_money.setText("-" + bean.getMoney().getYuanFormat(2));
                break;
            case 3:
                // 退款
                item_gome_type_name.setText("退款");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_light_red));
                item_gome_deal_money.setText("+" + bean.getMoney().getYuanFormat(2));
                break;
            case 4:
                // 提现
                item_gome_type_name.setText("提现");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_gray));
                item_gome_deal_money.setText("-" + bean.getMoney().getYuanFormat(2));
                break;
            case 6:
                // 任务奖励
                item_gome_type_name.setText("任务奖励");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_light_red));
                item_gome_deal_money.setText("+" + bean.getMoney().getYuanFormat(2));
                break;
            case 7:
                // 红包
                item_gome_type_name.setText("红包");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_light_red));
                item_gome_deal_money.setText("+" + bean.getMoney().getYuanFormat(2));
                break;
            // Any other type, including 5, clears label and amount and uses the neutral colour,
            // so a recycled row shows nothing of whatever it showed before.
            default:
                item_gome_type_name.setText("");
                item_gome_deal_money.setTextColor(ContextCompat.getColor(context, R.color.nearby_text_gray));
                item_gome_deal_money.setText("");
                break;
        }
        // This runs after every branch, so the date is shown even for unknown types.
        // getRecordTime().toString is given the pattern "yyyy-MM-dd", so only the day is printed,
        // never the time.
        item_gome_deal_time.setText(bean.getRecordTime().toString("yyyy-MM-dd"));
    }
}
