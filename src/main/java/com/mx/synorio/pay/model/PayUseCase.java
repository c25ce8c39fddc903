/*
 * Issues the payment and promotion requests behind the pay flow: the channel list, prepay data for
 * four payment channels, an Alipay sync notice, and the activity coupon list and detail. Each
 * method builds a request body, enqueues the call, and forwards the result to the caller's
 * SubscriberResult as onSuccess, onError or onFailure. onOpen sets up both services and callList,
 * so it must run before any request. Every method except the channel lookup records its call in
 * callList so onClose can cancel it. The list holds weak references, so it does not keep finished
 * calls alive.
 */
package com.mx.synorio.pay.model;

import com.mx.engine.utils.ListUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.mx.network.MResponseV2;
import com.mx.synorio.pay.model.api.PayService;
import com.mx.synorio.pay.model.bean.AliPrepayResponse;
import com.mx.synorio.pay.model.bean.AlipaySyncNotifyBody;
import com.mx.synorio.pay.model.bean.GomePrepayResponse;
import com.mx.synorio.pay.model.bean.PrePayBody;
import com.mx.synorio.pay.model.bean.UnionPrepayResponse;
import com.mx.synorio.pay.model.bean.WechatPrepayResponse;
import com.mx.pelvivan.model.api.PromotionService;
import com.mx.pelvivan.model.bean.ActivityCouponDetail;
import com.mx.pelvivan.model.bean.ActivityCouponDetailBody;
import com.mx.pelvivan.model.bean.ActivityCouponListResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PayUseCase extends UseCase {

    private PromotionService promotionService;
    private PayService payService;
    /**
     * Weak references to enqueued calls. Entries are appended and never removed, and a cleared
     * reference is skipped on close.
     */
    private List<WeakReference<Call>> callList;
    @Override
    protected void onOpen() {
        // Both services come from the shared MApi instance's V2 service factory.
        promotionService = MApi.instance().getServiceV2(PromotionService.class);
        payService = MApi.instance().getServiceV2(PayService.class);
        callList = new ArrayList<WeakReference<Call>>();
    }

    @Override
    protected void onClose() {
        // Cancels only calls that are still reachable and not already canceled; the list itself is
        // left as is.
        for (int i = callList.size() - 1; i >= 0; i--) {
            WeakReference<Call> temp = callList.get(i);
            if (temp != null && temp.get() != null && !temp.get().isCanceled()) {
                temp.get().cancel();
            }
        }
    }

    /**
     * Passes the data list from the response body straight to the listener. This call is not put
     * in callList.
     */
    public void getAvaliablePayChannel(final SubscriberResult<List<String>> listener) {
        payService.getAvaliablePayChannel().enqueue(new MCallback<MResponseV2<List<String>>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<List<String>>> response, Call<MResponseV2<List<String>>> call) {
                listener.onSuccess(response.body().getData());
            }

            protected void onError(int code, String message, Call<MResponseV2<List<String>>> call) {
                // Server-side errors keep their code and message; transport failures pass the
                // Throwable on.
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<List<String>>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    /**
     * mid and oid go into one MergerOrder together with the platform type. The WeChat, UnionPay
     * and Gome prepay requests below send the same body shape.
     */
    public void getAliPrepayInfo(long mid, List<Long> oid, String platformType, final SubscriberResult<AliPrepayResponse> listener) {
        PrePayBody body = new PrePayBody();
        body.setPlatformType(platformType);
        body.setMergerOrder(new PrePayBody.MergerOrder(mid, oid));
        // Kept as a raw Call so it fits the shared List<WeakReference<Call>>.
        Call call = payService.getAlipayInfo(body);
        call.enqueue(new MCallback<MResponseV2<AliPrepayResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<AliPrepayResponse>> response, Call<MResponseV2<AliPrepayResponse>> call) {
                listener.onSuccess(response.body().getData());
            }

            protected void onError(int code, String message, Call<MResponseV2<AliPrepayResponse>> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<AliPrepayResponse>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        // Recorded after enqueue, so onClose can cancel it if the use case closes before the
        // reply.
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * Copies fixed keys from the payment result map into the notify body, and a missing key gives
     * null for that field. The channel is a fixed string, not taken from the map.
     */
    public void alipaySyncNotify(Map<String,String> map, final SubscriberResult<Object> listener){
        AlipaySyncNotifyBody body = new AlipaySyncNotifyBody();
        body.setBody(map.get("body"));
        body.setChannel("210002");
        body.setSubject(map.get("subject"));
        body.setSign_type(map.get("sign_type"));
        body.setNotify_url(map.get("notify_url"));
        body.setOut_trade_no(map.get("out_trade_no"));
        body.setSign(map.get("sign"));
        body.set_input_charset(map.get("_input_charset"));
        body.setIt_b_pay(map.get("it_b_pay"));
        body.setTotal_fee(map.get("total_fee"));
        body.setService(map.get("service"));
        body.setPartner(map.get("partner"));
        body.setSeller_id(map.get("seller_id"));
        body.setSuccess(map.get("success"));
        body.setPayment_type(map.get("payment_type"));
        Call call = payService.alipaySyncNofify(body);
        call.enqueue(new MCallback<MBean>() {

            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                // The MBean reply carries nothing passed to the caller, so success hands over
                // null.
                listener.onSuccess(null);
            }

            protected void onError(int code, String message, Call<MBean> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MBean> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * Same body as the Alipay prepay request, sent to the WeChat endpoint.
     */
    public void getWechatPrepayInfo(long mid, List<Long> oid, String platformType, final SubscriberResult<WechatPrepayResponse> listener) {
        PrePayBody body = new PrePayBody();
        body.setPlatformType(platformType);
        body.setMergerOrder(new PrePayBody.MergerOrder(mid, oid));
        Call call = payService.getWechatPayInfo(body);
        call.enqueue(new MCallback<MResponseV2<WechatPrepayResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<WechatPrepayResponse>> response, Call<MResponseV2<WechatPrepayResponse>> call) {
                listener.onSuccess(response.body().getData());
            }

            protected void onError(int code, String message, Call<MResponseV2<WechatPrepayResponse>> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<WechatPrepayResponse>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * Same body again, sent to the UnionPay endpoint.
     */
    public void getUnionPrepayInfo(long mid, List<Long> oid, String platformType, final SubscriberResult<UnionPrepayResponse> listener) {
        PrePayBody body = new PrePayBody();
        body.setPlatformType(platformType);
        body.setMergerOrder(new PrePayBody.MergerOrder(mid, oid));
        Call call = payService.getUnionPayInfo(body);
        call.enqueue(new MCallback<MResponseV2<UnionPrepayResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<UnionPrepayResponse>> response, Call<MResponseV2<UnionPrepayResponse>> call) {
                listener.onSuccess(response.body().getData());
            }

            protected void onError(int code, String message, Call<MResponseV2<UnionPrepayResponse>> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<UnionPrepayResponse>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * Same body, sent to the Gome endpoint.
     */
    public void getGomePrepayInfo(long mid, List<Long> oid, String platformType, final SubscriberResult<GomePrepayResponse> listener) {
        PrePayBody body = new PrePayBody();
        body.setPlatformType(platformType);
        body.setMergerOrder(new PrePayBody.MergerOrder(mid, oid));
        Call call = payService.getGomePayInfo(body);
        call.enqueue(new MCallback<MResponseV2<GomePrepayResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<GomePrepayResponse>> response, Call<MResponseV2<GomePrepayResponse>> call) {
                listener.onSuccess(response.body().getData());
            }

            protected void onError(int code, String message, Call<MResponseV2<GomePrepayResponse>> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<GomePrepayResponse>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * Returns only the first coupon activity from the list.
     */
    public void getActivityCoupon(final SubscriberResult<ActivityCouponListResponse.ActivityCoupon> listener) {
        Call<MResponseV2<ActivityCouponListResponse>> call = promotionService.getActivityCouponList();
        call.enqueue(new MCallback<MResponseV2<ActivityCouponListResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<ActivityCouponListResponse>> response, Call<MResponseV2<ActivityCouponListResponse>> call) {
                List<ActivityCouponListResponse.ActivityCoupon> list = response.body().getData().getPeas();
                // An empty peas list, as ListUtils.isEmpty judges it, is reported as onError with
                // code 0. onSuccess is therefore only called when the list has an element.
                if (!ListUtils.isEmpty(list)) {
                    listener.onSuccess(list.get(0));
                } else {
                    listener.onError(0, "Has not coupon activity");
                }
            }

            protected void onError(int code, String message, Call<MResponseV2<ActivityCouponListResponse>> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<ActivityCouponListResponse>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    public void getActivityCouponDetail(long marketConditionalId, String batchSn, final SubscriberResult<ActivityCouponDetail> listener) {
        ActivityCouponDetailBody body = new ActivityCouponDetailBody();
        // marketConditionalId is sent as the body's merger id, paired with batchSn.
        body.setMergerId(marketConditionalId);
        body.setBatchSn(batchSn);
        Call call = promotionService.getActivityCouponDetail(body);
        call.enqueue(new MCallback<MResponseV2<ActivityCouponDetail>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<ActivityCouponDetail>> response, Call<MResponseV2<ActivityCouponDetail>> call) {
                // Detail data from the body goes straight to the listener.
                listener.onSuccess(response.body().getData());
            }

            protected void onError(int code, String message, Call<MResponseV2<ActivityCouponDetail>> call) {
                listener.onError(code, message);
            }

            public void onFailure(Call<MResponseV2<ActivityCouponDetail>> call, Throwable t) {
                listener.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

}
