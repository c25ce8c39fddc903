/*
 * Shows one account transaction record. The record id and a type code arrive as Intent extras, and
 * the record is fetched once in onCreate. bindDetail then fills the shared layout with labels
 * chosen by the type. The type decides which of the order row and the status row is visible and
 * how each field is titled. The amount and time rows are filled for every handled type, each only
 * when its value is present.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityAccountDealDetailBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.AccountDealDetailResponse;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

public class MineAccountDealDetailActivity extends GBaseActivity implements View.OnClickListener {
    ActivityAccountDealDetailBinding binding;

    /**
     * A type with no case in bindDetail, including the default 0, leaves the layout exactly as
     * inflated.
     */
    private long detailId;
    int type;
    /**
     * Set only by a successful response carrying data; it must be assigned before bindDetail runs,
     * because bindDetail reads it straight from the activity.
     */
    AccountDealDetailResponse.AccountDealDetailBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_deal_detail);
        // getLongExtra and getIntExtra return 0 when the extra is missing, so the request is then
        // sent with id 0 and type 0.
        detailId = getIntent().getLongExtra("detailId", 0);
        type = getIntent().getIntExtra("type", 0);

        binding.titleBar.setListener(titleBarListener);
        Call<AccountDealDetailResponse> call = ServiceFactory.getInstance()
                .createService(MineService.class).getBalanceDetail(detailId, type);
        // The dialog shown here is dismissed in every callback. Error and failure also show a
        // toast, with the server message or a generic request-failed text, while a success without
        // data shows nothing.
        showLoadingDialog();
        call.enqueue(new ApiCallback<AccountDealDetailResponse>() {
            @Override
            protected final void onSuccess(Response<AccountDealDetailResponse> res, Retrofit info) {
                dismissLoadingDialog();
                // The data is stored first and then bound, since bindDetail takes it from the
                // activity field, not from this response.
                if (res.body() != null && res.body().getData() != null) {
                    detail = res.body().getData();
                    bindDetail(MineAccountDealDetailActivity.this);
                }
            }

            @Override
            protected final void onError(int rspCd, String rspInfo, Retrofit info) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, rspInfo);
            }

            @Override
            public final void onFailure(Throwable t) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, "请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Closes the screen on the left title button; other actions match no case and are ignored.
     */
    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int what, String extra) {
            switch (what) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
            }
        }
    };

    /**
     * Each handled type sets the money title, a fixed type text and a time title, and formats the
     * record time as year-month-day. The money title is money-in for types 1, 3, 6 and 7 and
     * money-out for 2 and 4. Null money or time values leave their views untouched.
     */
    static void bindDetail(MineAccountDealDetailActivity activity) {
        switch (activity.type) {
            case 1: {//返利明细
                activity.binding.tvMoneyTitle.setText(R.string.account_deal_money_in);
                if (activity.detail.getMoney() != null) {
                    activity.binding.tvMoney.setText(activity.detail.getMoney().getYuanFormat(2));
                }

                activity.binding.tvTypeTitle.setText(R.string.account_type_name);
                activity.binding.tvType.setText("返利");

                activity.binding.tvTimeTitle.setText("返利到账时间：");
                if (activity.detail.getRecordTime() != null) {
                    activity.binding.tvTime.setText(activity.detail.getRecordTime().toString("yyyy-MM-dd"));
                }

                // The order row is made visible and the status row hidden, then the order row is
                // hidden again when the order id is empty, so a rebate without an order shows
                // neither row.
                activity.binding.layoutOrder.setVisibility(View.VISIBLE);
                activity.binding.layoutStatus.setVisibility(View.GONE);

                if (TextUtils.isEmpty(activity.detail.getOrderId())) {
                    activity.binding.layoutOrder.setVisibility(View.GONE);
                } else {
                    activity.binding.layoutOrder.setVisibility(View.VISIBLE);
                    activity.binding.tvOrderNumberTitle.setText(R.string.account_type_order_number);
                    activity.binding.tvOrderNumber.setText(activity.detail.getOrderId());
                }
            }

            break;
            case 2: { // 消费明细

                activity.binding.tvMoneyTitle.setText(R.string.account_deal_money_out);
                if (activity.detail.getMoney() != null) {
                    activity.binding.tvMoney.setText(activity.detail.getMoney().getYuanFormat(2));
                }

                activity.binding.tvTypeTitle.setText(R.string.account_type_name);
                activity.binding.tvType.setText("消费");

                activity.binding.tvTimeTitle.setText("下单时间：");
                if (activity.detail.getRecordTime() != null) {
                    activity.binding.tvTime.setText(activity.detail.getRecordTime().toString("yyyy-MM-dd"));
                }

                // Consumption and refund (cases 2 and 3) always show the order row, even for an
                // empty order id, and register the activity as the row's click listener.
                activity.binding.layoutOrder.setVisibility(View.VISIBLE);
                activity.binding.layoutStatus.setVisibility(View.GONE);

                activity.binding.tvOrderNumberTitle.setText(R.string.account_type_order_number);
                activity.binding.tvOrderNumber.setText(activity.detail.getOrderId());
                activity.binding.layoutOrder.setOnClickListener(activity);
            }
            break;
            case 3: { //退款单
                activity.binding.tvMoneyTitle.setText(R.string.account_deal_money_in);
                if (activity.detail.getMoney() != null) {
                    activity.binding.tvMoney.setText(activity.detail.getMoney().getYuanFormat(2));
                }

                activity.binding.tvTypeTitle.setText(R.string.account_type_name);
                activity.binding.tvType.setText("退款");

                activity.binding.tvTimeTitle.setText("退款时间：");
                if (activity.detail.getRecordTime() != null) {
                    activity.binding.tvTime.setText(activity.detail.getRecordTime().toString("yyyy-MM-dd"));
                }

                activity.binding.layoutOrder.setVisibility(View.VISIBLE);
                activity.binding.layoutStatus.setVisibility(View.GONE);

                activity.binding.tvOrderNumberTitle.setText(R.string.account_type_order_number);
                activity.binding.tvOrderNumber.setText(activity.detail.getOrderId());
                activity.binding.layoutOrder.setOnClickListener(activity);
            }
            break;
            case 4: {//提现
                activity.binding.tvMoneyTitle.setText(R.string.account_deal_money_out);
                if (activity.detail.getMoney() != null) {
                    activity.binding.tvMoney.setText(activity.detail.getMoney().getYuanFormat(2));
                }

                activity.binding.tvTypeTitle.setText(R.string.account_type_name);
                activity.binding.tvType.setText("提现");

                activity.binding.tvTimeTitle.setText("提现时间：");
                if (activity.detail.getRecordTime() != null) {
                    activity.binding.tvTime.setText(activity.detail.getRecordTime().toString("yyyy-MM-dd"));
                }

                // Withdrawal shows the status row instead of the order row, with the status text
                // under a 状态： title.
                activity.binding.layoutOrder.setVisibility(View.GONE);
                activity.binding.layoutStatus.setVisibility(View.VISIBLE);

                activity.binding.tvStatusTitle.setText("状态：");
                activity.binding.tvStatus.setText(activity.detail.getStatus());
            }
            break;
            case 6: {//任务奖励
                activity.binding.tvMoneyTitle.setText(R.string.account_deal_money_in);
                if (activity.detail.getMoney() != null) {
                    activity.binding.tvMoney.setText(activity.detail.getMoney().getYuanFormat(2));
                }

                activity.binding.tvTypeTitle.setText(R.string.account_type_name);
                activity.binding.tvType.setText("任务奖励");

                activity.binding.tvTimeTitle.setText("奖励到账时间：");
                if (activity.detail.getRecordTime() != null) {
                    activity.binding.tvTime.setText(activity.detail.getRecordTime().toString("yyyy-MM-dd"));
                }

                // Task rewards and red packets (cases 6 and 7) reuse the status row for getStatus,
                // but title it 备注： so the text reads as a remark.
                activity.binding.layoutOrder.setVisibility(View.GONE);
                activity.binding.layoutStatus.setVisibility(View.VISIBLE);

                activity.binding.tvStatusTitle.setText("备注：");
                activity.binding.tvStatus.setText(activity.detail.getStatus());
            }
            break;
            case 7: {//红包
                activity.binding.tvMoneyTitle.setText(R.string.account_deal_money_in);
                if (activity.detail.getMoney() != null) {
                    activity.binding.tvMoney.setText(activity.detail.getMoney().getYuanFormat(2));
                }

                activity.binding.tvTypeTitle.setText(R.string.account_type_name);
                activity.binding.tvType.setText("红包");

                activity.binding.tvTimeTitle.setText("红包到账时间：");
                if (activity.detail.getRecordTime() != null) {
                    activity.binding.tvTime.setText(activity.detail.getRecordTime().toString("yyyy-MM-dd"));
                }

                activity.binding.layoutOrder.setVisibility(View.GONE);
                activity.binding.layoutStatus.setVisibility(View.VISIBLE);

                activity.binding.tvStatusTitle.setText("备注：");
                activity.binding.tvStatus.setText(activity.detail.getStatus());
            }
            break;
        }
    }
}
