/*
 * Binds one merchant-entry record row, choosing the layout from its entry status. Status 2 shows
 * the logo, the entry time and any rebate, and a row tap opens the shop. Statuses 0, 1 and 3 hide
 * the logo and show a review badge with the apply time. Both the link text and the row then open
 * the record detail with the shop id. Any other status changes no view, so a recycled row keeps
 * what the previous bind set.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.mine.entity.MineInvationRecord;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRebateH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineMerchantsRecordDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

import config.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 入驻记录 : 进驻成功、待审核、审核失败<p>
 */

public class InvationRecordHolder extends GBaseViewHolder<MineInvationRecord> {

    private RelativeLayout rlMineRecord;
    private TextView tvRecordShopName;
    private TextView tvRecordShopTime;
    private TextView tvRecordRebateMoney;
    private SimpleDraweeView ivInvationRecord;
    private TextView tvRecordRebateHint;
    private LinearLayout ll_in_the_review;
    private ImageView iv_in_the_review;
    private TextView tv_in_the_review;

    public InvationRecordHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MineInvationRecord model) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mine_invation_record_list_item;
    }

    @Override
    public void initView(int viewType) {
        rlMineRecord = (RelativeLayout)findViewById(R.id.rl_mine_record);
        tvRecordShopName = (TextView) findViewById(R.id.tv_record_shop_name);
        tvRecordShopTime = (TextView) findViewById(R.id.tv_record_shop_time);
        tvRecordRebateMoney = (TextView) findViewById(R.id.tv_record_rebate_money);
        ivInvationRecord = (SimpleDraweeView) findViewById(R.id.iv_invation_record);
        tvRecordRebateHint = (TextView) findViewById(R.id.tv_record_rebate_hint);
        ll_in_the_review = (LinearLayout) findViewById(R.id.ll_in_the_review);
        iv_in_the_review = (ImageView) findViewById(R.id.iv_in_the_review);
        tv_in_the_review = (TextView) findViewById(R.id.tv_in_the_review);
    }

    @Override
    protected void bindData(final MineInvationRecord record, int position) {

        GImageLoader.displayResizeUrl(context, ivInvationRecord, record.getShopLogo(),
                ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        tvRecordShopName.setText(record.getShopName());

        //入驻状态：0、1:审核中 2:审核通过 3:审核失败
        if (record.getEnterStatus() == 2) {
            // The date pattern comes from a string resource. getEnterTime is read as epoch
            // milliseconds for Date.
            SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.bradeno_common_date));
            String enterTime = format.format(new Date(record.getEnterTime()));
            tvRecordShopTime.setText(context.getResources().getString(R.string.mine_merchants_invitation_enter_time) + enterTime);

            // The logo and the review badge take turns: this branch shows the logo, and the other
            // branches show the badge instead.
            ivInvationRecord.setVisibility(View.VISIBLE);
            ll_in_the_review.setVisibility(View.GONE);

            tvRecordRebateHint.setVisibility(View.VISIBLE);
            tvRecordRebateMoney.setVisibility(View.VISIBLE);

            // A rebate is shown only when the flag is set and the whole-yuan amount is above 0.
            // The text then links to the rebate page at UrlConfig.rebateUrl.
            if (record.getRebateInfo().isHasRebate() && record.getRebateInfo().getMoney().getYuan() > 0L) {
                tvRecordRebateMoney.setText("已返" + record.getRebateInfo().getMoney().getYuanFormat(2) + "国美币");
                // This listener is set only when a rebate exists; otherwise the text and listener
                // an earlier bind left on this TextView are cleared below, so a tap reaches the row.
                tvRecordRebateMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MineAccountRebateH5Activity.class);
                        intent.putExtra("url", UrlConfig.rebateUrl);
                        context.startActivity(intent);
                    }
                });
            } else {
                tvRecordRebateMoney.setText("");
                tvRecordRebateMoney.setOnClickListener(null);
                tvRecordRebateMoney.setClickable(false);
            }
            rlMineRecord.setEnabled(true);
            rlMineRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A shopNo of 0 makes the row tap do nothing.
                    if (record.getShopNo() != 0){
                        ShopDetailActivity.intoShop(context, record.getShopNo());
                    }
                }
            });

        } else if (record.getEnterStatus() == 1 || record.getEnterStatus() == 0) {
            // Pending records show the apply time under the submit-time label instead of the entry
            // time.
            SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.bradeno_common_date));
            String applyTime = format.format(new Date(record.getApplyTime()));
            tvRecordShopTime.setText(context.getResources().getString(R.string.mine_merchants_invitation_submit_time) + applyTime);

            // The rebate hint is hidden, and the rebate TextView is reused as a link to the record
            // detail. This replaces any rebate listener from an earlier bind.
            tvRecordRebateHint.setVisibility(View.GONE);
            tvRecordRebateMoney.setVisibility(View.VISIBLE);
            tvRecordRebateMoney.setText("查看入驻记录");

            ivInvationRecord.setVisibility(View.GONE);
            ll_in_the_review.setVisibility(View.VISIBLE);
            iv_in_the_review.setBackgroundResource(R.drawable.mine_merchants_review_loading);
            ll_in_the_review.setBackgroundColor(context.getResources().getColor(R.color.mine_merchants_review_loading));
            tv_in_the_review.setText("审核中");

            // The link text and the whole row both open the same detail screen, keyed by getShopId
            // rather than the shopNo used for approved records.
            tvRecordRebateMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MineMerchantsRecordDetailActivity.class);
                    intent.putExtra("shopId",record.getShopId());
                    context.startActivity(intent);
                }
            });

            rlMineRecord.setEnabled(true);
            rlMineRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MineMerchantsRecordDetailActivity.class);
                    intent.putExtra("shopId",record.getShopId());
                    context.startActivity(intent);
                }
            });

        } else if (record.getEnterStatus() == 3) {

            // The failed case matches the pending case except for the badge icon, the background
            // color and the badge text.
            ivInvationRecord.setVisibility(View.GONE);
            ll_in_the_review.setVisibility(View.VISIBLE);
            iv_in_the_review.setBackgroundResource(R.drawable.mine_merchants_review_fail);
            ll_in_the_review.setBackgroundColor(context.getResources().getColor(R.color.mine_merchants_review_fail));
            tv_in_the_review.setText("审核失败");

            SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.bradeno_common_date));
            String applyTime = format.format(new Date(record.getApplyTime()));

            tvRecordShopTime.setText(context.getResources().getString(R.string.mine_merchants_invitation_submit_time) + applyTime);
            tvRecordRebateHint.setVisibility(View.GONE);
            tvRecordRebateMoney.setVisibility(View.VISIBLE);
            tvRecordRebateMoney.setText("查看入驻记录");

            tvRecordRebateMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MineMerchantsRecordDetailActivity.class);
                    intent.putExtra("shopId",record.getShopId());
                    context.startActivity(intent);
                }
            });
            rlMineRecord.setEnabled(true);
            rlMineRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MineMerchantsRecordDetailActivity.class);
                    intent.putExtra("shopId",record.getShopId());
                    context.startActivity(intent);
                }
            });

        }

    }

}
