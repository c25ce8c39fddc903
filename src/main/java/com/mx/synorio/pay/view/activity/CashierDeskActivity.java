package com.mx.synorio.pay.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.cyroza.meixin.R;

import com.mx.engine.utils.SubscriberResult;
import com.mx.synorio.pay.PayModule;
import com.mx.synorio.pay.model.PayUseCase;
import com.mx.synorio.pay.model.bean.AliPrepayResponse;
import com.mx.synorio.pay.model.bean.GomePrepayResponse;
import com.mx.synorio.pay.model.bean.UnionPrepayResponse;
import com.mx.synorio.pay.model.bean.WechatPrepayResponse;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.tmp.common.view.ui.GBaseActivity;

/**
 * Cashier desk: shows the amount of a submitted order and the pay channels the server offers,
 * and asks the server for the chosen channel's prepay data. The pay clients themselves (Alipay,
 * WeChat, UnionPay, wallet) are outside this app, so a prepared payment stays unpaid here.
 */
public class CashierDeskActivity extends GBaseActivity {

    public static final String EXTRA_PAY_INFO = "start_pay_info";
    private static final String PLATFORM_TYPE = "android";

    private StartPayInfo payInfo;
    private PayUseCase payUseCase;
    private LinearLayout channelLayout;
    private TextView statusText;

    public static void to(Context context, StartPayInfo payInfo) {
        Intent intent = new Intent(context, CashierDeskActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = (StartPayInfo) getIntent().getSerializableExtra(EXTRA_PAY_INFO);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView priceText = new TextView(this);
        priceText.setText(String.format(getString(R.string.shopping_price), payInfo == null ? 0d : payInfo.getPayPrice()));
        root.addView(priceText);
        channelLayout = new LinearLayout(this);
        channelLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(channelLayout);
        statusText = new TextView(this);
        root.addView(statusText);
        setContentView(root);

        payUseCase = PayModule.getInstence().getUserCaseManager().obtainUseCase(PayUseCase.class);
        payUseCase.getAvaliablePayChannel(new SubscriberResult<List<String>>() {
            @Override
            public void onSuccess(List<String> channels) {
                showChannels(channels);
            }

            @Override
            public void onError(int code, String message) {
                statusText.setText(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                statusText.setText(R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void showChannels(List<String> channels) {
        channelLayout.removeAllViews();
        if (channels == null) {
            return;
        }
        for (final String channel : channels) {
            Button button = new Button(this);
            button.setText(channel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepay(channel);
                }
            });
            channelLayout.addView(button);
        }
    }

    private void prepay(String channel) {
        if (payInfo == null) {
            return;
        }
        long mid = payInfo.getMergerId();
        List<Long> oid = payInfo.getOrderIds();
        if ("alipay".equals(channel)) {
            payUseCase.getAliPrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<AliPrepayResponse>());
        } else if ("wechat".equals(channel)) {
            payUseCase.getWechatPrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<WechatPrepayResponse>());
        } else if ("union".equals(channel)) {
            payUseCase.getUnionPrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<UnionPrepayResponse>());
        } else {
            payUseCase.getGomePrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<GomePrepayResponse>());
        }
    }

    /**
     * A prepared payment is left unpaid: no pay client runs here.
     */
    private class PrepayResult<T> extends SubscriberResult<T> {
        @Override
        public void onSuccess(T result) {
            statusText.setText(R.string.cashier_desk_unpaid);
        }

        @Override
        public void onError(int code, String message) {
            statusText.setText(message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            statusText.setText(R.string.comm_request_network_unavaliable);
        }
    }
}
