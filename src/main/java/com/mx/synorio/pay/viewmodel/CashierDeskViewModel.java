package com.mx.synorio.pay.viewmodel;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Locale;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.synorio.pay.model.PayUseCase;
import com.mx.synorio.pay.model.bean.AliPrepayResponse;
import com.mx.synorio.pay.model.bean.GomePrepayResponse;
import com.mx.synorio.pay.model.bean.UnionPrepayResponse;
import com.mx.synorio.pay.model.bean.WechatPrepayResponse;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Cashier desk: the order number and amount, the pay channels the server offers (one checked,
 * the first offered by default), and paying with the checked one. Paying asks the server for the
 * channel's prepay data; the pay clients themselves (Alipay, WeChat, UnionPay, the wallet SDK)
 * are not part of this app, so a prepared payment is reported unpaid.
 */
public class CashierDeskViewModel extends GBaseLifecycleViewModel {

    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_UNION = "unionpay";
    public static final String CHANNEL_GOME = "gomepay";
    private static final String PLATFORM_TYPE = "android";

    private PayUseCase payUseCase;
    private StartPayInfo payInfo;
    private List<String> channels;
    private String checkedChannel;

    public void setPayInfo(StartPayInfo payInfo) {
        this.payInfo = payInfo;
        notifyChange();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payUseCase = obtainUseCase(PayUseCase.class);
        payUseCase.getAvaliablePayChannel(new SubscriberResult<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                channels = result;
                checkedChannel = result == null || result.isEmpty() ? null : result.get(0);
                notifyChange();
            }

            @Override
            public void onError(int code, String message) {
                GCommonToast.show(getContext(), message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    public String getMergerId() {
        return payInfo == null ? "" : String.valueOf(payInfo.getMergerId());
    }

    public String getPayPrice() {
        return payInfo == null ? "" : String.format(Locale.CHINA, getContext().getString(R.string.shopping_price), payInfo.getPayPrice());
    }

    private boolean isShowChannel(String channel) {
        return channels != null && channels.contains(channel);
    }

    public boolean isShowAlipayChannel() {
        return isShowChannel(CHANNEL_ALIPAY);
    }

    public boolean isShowWechatPayChannel() {
        return isShowChannel(CHANNEL_WECHAT);
    }

    public boolean isShowUnionPayChannel() {
        return isShowChannel(CHANNEL_UNION);
    }

    public boolean isShowGomePayChannel() {
        return isShowChannel(CHANNEL_GOME);
    }

    public boolean isAlipayCheck() {
        return CHANNEL_ALIPAY.equals(checkedChannel);
    }

    public boolean isWechatPayCheck() {
        return CHANNEL_WECHAT.equals(checkedChannel);
    }

    public boolean isUnionPayCheck() {
        return CHANNEL_UNION.equals(checkedChannel);
    }

    public boolean isGomePayCheck() {
        return CHANNEL_GOME.equals(checkedChannel);
    }

    private OnClickCommand checkCommand(final String channel) {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                checkedChannel = channel;
                notifyChange();
            }
        };
    }

    public OnClickCommand getAlipayClickCommand() {
        return checkCommand(CHANNEL_ALIPAY);
    }

    public OnClickCommand getWechatPayClickCommand() {
        return checkCommand(CHANNEL_WECHAT);
    }

    public OnClickCommand getUnionPayClickCommand() {
        return checkCommand(CHANNEL_UNION);
    }

    public OnClickCommand getGomePayClickCommand() {
        return checkCommand(CHANNEL_GOME);
    }

    public OnClickCommand getStartPayClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                startPay();
            }
        };
    }

    public GCommonTitleBar.OnTitleBarListener getTitleBarListener() {
        return new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    getActivity().finish();
                }
            }
        };
    }

    private void startPay() {
        if (payInfo == null || checkedChannel == null) {
            return;
        }
        long mid = payInfo.getMergerId();
        List<Long> oid = payInfo.getOrderIds();
        if (CHANNEL_ALIPAY.equals(checkedChannel)) {
            payUseCase.getAliPrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<AliPrepayResponse>());
        } else if (CHANNEL_WECHAT.equals(checkedChannel)) {
            payUseCase.getWechatPrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<WechatPrepayResponse>());
        } else if (CHANNEL_UNION.equals(checkedChannel)) {
            payUseCase.getUnionPrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<UnionPrepayResponse>());
        } else {
            payUseCase.getGomePrepayInfo(mid, oid, PLATFORM_TYPE, new PrepayResult<GomePrepayResponse>());
        }
    }

    /**
     * A prepared payment stays unpaid: no pay client runs here.
     */
    private class PrepayResult<T> extends SubscriberResult<T> {
        @Override
        public void onSuccess(T result) {
            GCommonToast.show(getContext(), R.string.cashier_desk_unpaid);
        }

        @Override
        public void onError(int code, String message) {
            GCommonToast.show(getContext(), message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
        }
    }
}
