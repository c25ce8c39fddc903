/*
 * Wraps the promotion service for two asynchronous requests, listing a shop's coupons and picking
 * a coupon, and relays each outcome to a SubscriberResult. onOpen must run first, because it
 * creates the service and the call list that the request methods rely on. Each enqueued call is
 * recorded through a weak reference, so onClose can cancel those still alive and not yet
 * cancelled.
 */
package com.mx.pelvivan.model;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MCallback;
import com.mx.network.MResponseV2;
import com.mx.pelvivan.model.api.PromotionService;
import com.mx.pelvivan.model.bean.PickCouponResponseV2;
import com.mx.pelvivan.model.bean.PickShopCouponBodyV2;
import com.mx.pelvivan.model.bean.PromotionCouponV2;
import com.mx.pelvivan.model.bean.ShopCouponListResponseV2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionUseCase extends UseCase {

    /**
     * Created in onOpen and null until then; getShopCouponList uses it.
     */
    private PromotionService service;
    /**
     * Holds each enqueued call weakly, so this list does not itself keep calls alive; a call that
     * has been collected gives null from get() and is skipped in onClose.
     */
    private List<WeakReference<Call>> callList;

    @Override
    protected void onOpen() {
        service = MApi.instance().getServiceV2(PromotionService.class);
        callList = new ArrayList<>();
    }

    @Override
    protected void onClose() {
        // Walks the list backwards and cancels only calls still referenced and not already
        // cancelled; entries stay in the list afterwards.
        for (int i = callList.size() - 1; i >= 0; i--) {
            WeakReference<Call> weakReference = callList.get(i);
            if (weakReference != null && weakReference.get() != null
                    && !weakReference.get().isCanceled()) {
                weakReference.get().cancel();
            }
        }
    }

    public void getShopCouponList(long shopId, final SubscriberResult<List<PromotionCouponV2>> subscriber) {
        Call<MResponseV2<ShopCouponListResponseV2>> call = service.getShopCouponList(shopId, 1, 10000, 1);
        call.enqueue(new MCallback<MResponseV2<ShopCouponListResponseV2>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<ShopCouponListResponseV2>> response, Call<MResponseV2<ShopCouponListResponseV2>> call) {
                // On success the subscriber gets the coupon batches taken from the response data,
                // not the response wrapper.
                subscriber.onSuccess(response.body().getData().getBatches());
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<ShopCouponListResponseV2>> call) {
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<ShopCouponListResponseV2>> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        // Recorded after enqueue, so onClose can cancel the request while it is still in flight.
        callList.add(new WeakReference(call));
    }

    public void pickShopCoupon(String gsud, String couponCode, final SubscriberResult<Long> subscriber) {
        Call<MResponseV2<PickCouponResponseV2>> call = MApi.instance().getServiceV2(PromotionService.class).pickShopCoupon(new PickShopCouponBodyV2(gsud, couponCode));
        call.enqueue(new MCallback<MResponseV2<PickCouponResponseV2>>() {

            @Override
            protected void onSuccess(Response<MResponseV2<PickCouponResponseV2>> response, Call<MResponseV2<PickCouponResponseV2>> call) {
                // Success reports only the user's remaining available quantity from the pick
                // response.
                subscriber.onSuccess(response.body().getData().getUserRemainingAvailableQuantity());
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<PickCouponResponseV2>> call) {
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<PickCouponResponseV2>> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        // Tracked like the coupon list call, so onClose can cancel it as well.
        callList.add(new WeakReference(call));
    }

}
