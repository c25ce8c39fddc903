/*
 * Shared state is payInfo from the activity, channels from the server and checkedChannel; each
 * change calls notifyChange so the layout re-reads the show and check getters. A pay click goes
 * through startPay to one PayUseCase prepay call, and PrepayResult picks the pay client by the
 * response type. Paying needs setPayInfo first, otherwise startPay returns without doing anything.
 */
package com.mx.synorio.pay.viewmodel;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.alipay.sdk.app.PayTask;
import com.galtazo.AuthResult;
import com.galtazo.CompleteResult;
import com.galtazo.PayInstance;
import com.galtazo.PayListener;
import com.galtazo.PayResult;
import com.galtazo.sdk.TradeEntity;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.synorio.pay.model.PayUseCase;
import com.mx.synorio.pay.model.bean.AliPrepayResponse;
import com.mx.synorio.pay.model.bean.GomePrepayResponse;
import com.mx.synorio.pay.model.bean.UnionPrepayResponse;
import com.mx.synorio.pay.model.bean.WechatPrepayResponse;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Cashier desk: the order number and amount, the pay channels the server offers (one checked,
 * the first offered by default), and paying with the checked one. Paying asks the server for the
 * channel's prepay data and hands it to the channel's pay client: the wallet channel to the wallet
 * SDK (PayInstance), whose answer the desk reports; Alipay's answer is confirmed by the server (its
 * sync notify); WeChat Pay and UnionPay answer through their own apps, so the desk reports unpaid.
 */
public class CashierDeskViewModel extends GBaseLifecycleViewModel {

    /**
     * These must match the channel names the server lists, as they are compared against that list
     * to show a row and against checkedChannel to pick the prepay call.
     */
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_UNION = "unionpay";
    public static final String CHANNEL_GOME = "gomepay";
    /**
     * Sent as the platform type with every prepay request.
     */
    private static final String PLATFORM_TYPE = "android";
    /** The wallet authorisation of a user of this app, kept once the wallet SDK reports it */
    private static final String WALLET_AUTHNO = "galtazo_authno_";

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
        // Asked once per creation; on error or failure only a toast shows and channels stays null,
        // so every channel row is hidden.
        payUseCase.getAvaliablePayChannel(new SubscriberResult<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                channels = result;
                // The first listed channel is checked by default; a null or empty list leaves none
                // checked, so a pay click does nothing.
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
        // Empty text until pay info is set, so the binding never sees null.
        return payInfo == null ? "" : String.valueOf(payInfo.getMergerId());
    }

    public String getPayPrice() {
        // The yuan amount goes through the shopping_price pattern; Locale.CHINA fixes number
        // formatting whatever the device locale.
        return payInfo == null ? "" : String.format(Locale.CHINA, getContext().getString(R.string.shopping_price), payInfo.getPayPrice());
    }

    private boolean isShowChannel(String channel) {
        // A row shows only if the server listed its channel; before the list arrives, none shows.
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

    /**
     * Every row click overwrites the single checked channel, so checking one unchecks the previous
     * one.
     */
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
                // Only the left title button is handled; it closes the desk without paying.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    getActivity().finish();
                }
            }
        };
    }

    private void startPay() {
        // Nothing to pay before pay info is set or when the server offered no channel.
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

    /** Pays the prepared wallet order through the wallet SDK, signing in to the wallet when not authorised yet. */
    private void payWithWallet(final GomePrepayResponse prepay) {
        // The server's merchant, user, order number and pay URL pass unchanged into the trade the
        // wallet SDK receives.
        TradeEntity trade = new TradeEntity();
        trade.setMerchno(prepay.getMerchno());
        trade.setDsuserno(prepay.getDsuserno());
        trade.setDsorderid(prepay.getOrderNo());
        trade.setDsyburl(prepay.getPayUrl());
        // Two decimals with a dot whatever the device locale, e.g. a price of 12.5 is sent as
        // "12.50".
        trade.setAmount(String.format(Locale.US, "%.2f", payInfo.getPayPrice()));
        trade.setCurrency("CNY");
        trade.setProduct(getContext().getString(R.string.cashier_desk_order_no) + prepay.getOrderNo());
        // Read from what onAuthComplete saved for this wallet user; is_auth is "1" when a saved
        // number is passed and "0" when it is empty, as on that user's first wallet payment.
        String authno = AppShare.get(WALLET_AUTHNO + prepay.getDsuserno(), "");
        trade.setAuthno(authno);
        trade.setIs_auth(authno.isEmpty() ? "0" : "1");
        PayInstance pay = PayInstance.newInstance();
        Bundle arguments = new Bundle();
        arguments.putSerializable("TradeEntity", trade);
        pay.setArguments(arguments);
        // Set before show so every SDK callback for this payment reaches the desk.
        pay.listener = new PayListener() {
            @Override
            public void onAuthComplete(AuthResult result) {
                // Keyed by the user number the result reports, so that user's next payWithWallet
                // passes the saved number.
                AppShare.set(WALLET_AUTHNO + result.getDsuserno(), result.getAuthno());
            }

            @Override
            public void onPayComplete(CompleteResult result, PayResult payResult) {
                // Success closes the desk; RETURN_CODE_EXCUTING shows unpaid and keeps the desk
                // open; any other code shows the SDK's error text.
                if (CompleteResult.RETURN_CODE_SUCCESS.equals(result.getReturncode())) {
                    paid();
                } else if (CompleteResult.RETURN_CODE_EXCUTING.equals(result.getReturncode())) {
                    GCommonToast.show(getContext(), R.string.cashier_desk_unpaid);
                } else {
                    GCommonToast.show(getContext(), result.getErrtext());
                }
            }
        };
        pay.show(getActivity().getSupportFragmentManager(), "galtazo_pay");
    }

    private void paid() {
        // Every path that reports a payment as done ends here, which also finishes the activity.
        GCommonToast.show(getContext(), R.string.cashier_desk_paid);
        getActivity().finish();
    }

    /** Pays with the Alipay client (off the main thread) and has the server confirm the result it hands back. */
    private void payWithAlipay(final AliPrepayResponse prepay) {
        // PayTask.payV2 blocks until the Alipay client returns, so it runs on a new thread, and
        // the answer is posted back to the UI thread before any toast or server call.
        new Thread() {
            @Override
            public void run() {
                final Map<String, String> answer = new PayTask(getActivity()).payV2(prepay.getPayInfo(), true);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alipayAnswered(answer);
                    }
                });
            }
        }.start();
    }

    private void alipayAnswered(Map<String, String> answer) {
        Map<String, String> fields = new HashMap<String, String>();
        // The result string holds &-separated key=value pairs with quoted values, e.g.
        // out_trade_no="123"&success="true" gives out_trade_no 123 and success true. A missing
        // result becomes the text "null", which has no pair, so the map stays empty.
        for (String pair : String.valueOf(answer.get("result")).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped; a repeated key keeps its last
            // value.
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
        }
        // No order number means nothing for the server to confirm; the desk stays open.
        if (!fields.containsKey("out_trade_no")) {
            GCommonToast.show(getContext(), R.string.cashier_desk_unpaid);
            return;
        }
        // Only the server's success closes the desk as paid; its errors leave the desk open for
        // another try.
        payUseCase.alipaySyncNotify(fields, new SubscriberResult<Object>() {
            @Override
            public void onSuccess(Object result) {
                paid();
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

    private void payWithWechat(WechatPrepayResponse prepay) {
        // The app id comes with each prepay response, so the WeChat API is created and registered
        // per payment with that id.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), prepay.getAppId(), false);
        api.registerApp(prepay.getAppId());
        PayReq request = new PayReq();
        request.appId = prepay.getAppId();
        request.partnerId = prepay.getPartnerId();
        request.prepayId = prepay.getPrepayId();
        request.packageValue = prepay.getPackageValue();
        request.nonceStr = prepay.getNonceStr();
        request.timeStamp = prepay.getTimeStamp();
        request.sign = prepay.getSign();
        // sendReq only hands the request to WeChat and gives no payment outcome, so the desk shows
        // unpaid and stays open.
        api.sendReq(request);
        GCommonToast.show(getContext(), R.string.cashier_desk_unpaid);
    }

    /**
     * Hands the prepay data to the channel's pay client.
     */
    private class PrepayResult<T> extends SubscriberResult<T> {
        @Override
        public void onSuccess(T result) {
            // The response type, not checkedChannel, picks the pay client, so each prepay call in
            // startPay must deliver its own response type; anything else falls to the last branch
            // and is cast to UnionPrepayResponse.
            if (result instanceof GomePrepayResponse) {
                payWithWallet((GomePrepayResponse) result);
            } else if (result instanceof AliPrepayResponse) {
                payWithAlipay((AliPrepayResponse) result);
            } else if (result instanceof WechatPrepayResponse) {
                payWithWechat((WechatPrepayResponse) result);
            } else {
                // The UnionPay client's outcome is not reported to this class, so unpaid is shown
                // at once.
                UPPayAssistEx.startPay(getActivity(), null, null, ((UnionPrepayResponse) result).getTn(), "00");
                GCommonToast.show(getContext(), R.string.cashier_desk_unpaid);
            }
        }

        @Override
        public void onError(int code, String message) {
            // Server errors show the server's message; the desk stays open so the user can pay
            // again.
            GCommonToast.show(getContext(), message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
        }
    }
}
