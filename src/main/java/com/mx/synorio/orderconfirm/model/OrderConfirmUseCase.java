/*
 * Runs the order-confirmation requests: order splitting, the pay-password existence check,
 * pay-password verification, order submission, the available coin balance and the usable coupon
 * list. Each method builds a service proxy from the shared factory and enqueues an asynchronous
 * call. The callback unwraps the part of the response the caller needs and forwards errors and
 * failures to the SubscriberResult unchanged. Every call is added to a weakly referenced list that
 * onClose cancels. onOpen must therefore run before any request, or adding to the list has nowhere
 * to go.
 */
package com.mx.synorio.orderconfirm.model;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.CheckPayPasswordBody;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSimpleDivisionBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.synorio.orderconfirm.model.api.OrderConfirmService;
import com.mx.synorio.orderconfirm.model.bean.CheckGomePayPasswordResponseV2;
import com.mx.synorio.orderconfirm.model.bean.GetAccountGomeCoinResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.GomePayPasswordExistResponse;
import cn.com.cyroza.meixin.entity.response.shopping.OrderAvaliableCouponResponse;
import com.mx.synorio.orderconfirm.model.bean.OrderDivisionResponse;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class OrderConfirmUseCase extends UseCase {

    /**
     * These entries are shared by all six request methods. Weak references let completed calls be
     * garbage collected while still allowing onClose to cancel calls that remain alive.
     */
    List<WeakReference<Call>> calls;

    @Override
    protected void onOpen() {
        calls = new LinkedList<>();
    }

    @Override
    protected void onClose() {
        if (calls != null) {
            for (WeakReference<Call> call : calls) {
                // Skips null entries and references whose call was already collected.
                if (call != null && call.get() != null) {
                    call.get().cancel();
                }
            }
        }
        // Clears all references once cancelled; the next onOpen allocates a new list anyway.
        calls.clear();
    }



    /**
     * 拆单 新版本
     */
    public void requestOrderDivisionV2(final AddressInfo addressInfo, List<OrderDivisionItemV2> orderItemList, final SubscriberResult<List<OrderV2>> subscriberResult) {
        OrderConfirmService orderConfirmService = ServiceFactory.getInstance().createService(OrderConfirmService.class);
        // The split request sends only the address id and the item list. addressInfo must be
        // non-null, since getId is called on it directly.
        OrderSimpleDivisionBodyV2 bodyV2 = new OrderSimpleDivisionBodyV2();
        bodyV2.setAddressId(addressInfo.getId());
        bodyV2.setOrderItems(orderItemList);
        Call<MResponseV2<OrderDivisionResponse>> apiCall = orderConfirmService.simpleCheckOrderInfo(bodyV2);
        apiCall.enqueue(new ApiCallback<MResponseV2<OrderDivisionResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<OrderDivisionResponse>> apiResponse, Retrofit requestInfo) {
                // Unwraps body, then data, then orderPreviews. The caller receives just the list
                // of previewed sub-orders.
                List<OrderV2> orderList = apiResponse.body().getData().getOrderPreviews();
                subscriberResult.onSuccess(orderList);
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                subscriberResult.onError(i, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriberResult.onFailure(throwable);
            }
        });
        // Added after enqueue, so onClose can cancel the split request while it is pending.
        calls.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 是否已经设置了支付密码
     */
    public void checkHasSetPayPassword(final SubscriberResult<Boolean> subscriberResult) {
        Call<MResponseV2<GomePayPasswordExistResponse>> apiCall = ServiceFactory.getInstance().createService(OrderConfirmService.class).checkGomePayPasswordExist();
        apiCall.enqueue(new ApiCallback<MResponseV2<GomePayPasswordExistResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<GomePayPasswordExistResponse>> apiResponse, Retrofit requestInfo) {
                // Reduces the response to the isExist flag. The caller gets true when a pay
                // password is reported as set.
                boolean b = apiResponse.body().getData().isExist();
                subscriberResult.onSuccess(b);
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                subscriberResult.onError(i, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriberResult.onFailure(throwable);
            }
        });
        calls.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 校验支付密码
     */
    public void checkIsPayPasswordMatch(String password, final SubscriberResult<CheckGomePayPasswordResponseV2> subscriberResult) {
        // The raw password is wrapped in CheckPayPasswordBody and sent as the PUT body.
        Call<MResponseV2<CheckGomePayPasswordResponseV2>> apiCall = ServiceFactory.getInstance().createService(OrderConfirmService.class).checkGomePayPassword(new CheckPayPasswordBody(password));
        apiCall.enqueue(new ApiCallback<MResponseV2<CheckGomePayPasswordResponseV2>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<CheckGomePayPasswordResponseV2>> apiResponse, Retrofit requestInfo) {
                // Passes on the whole data object rather than a single flag, leaving the caller to
                // read the verification result fields.
                CheckGomePayPasswordResponseV2 data = apiResponse.body().getData();
                subscriberResult.onSuccess(data);
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                subscriberResult.onError(i, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriberResult.onFailure(throwable);
            }
        });
        calls.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 订单提交
     */
    public void requestOrderSubmit(OrderSubmitBodyV2 bodyV2, final SubscriberResult<MResponseV2<OrderSubmitResponseV2>> subscriberResult) {
        // The submit body arrives fully built from the caller; this method adds nothing to it.
        Call<MResponseV2<OrderSubmitResponseV2>> apiCall = ServiceFactory.getInstance().createService(OrderConfirmService.class).orderSubmit(bodyV2);
        apiCall.enqueue(new ApiCallback<MResponseV2<OrderSubmitResponseV2>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<OrderSubmitResponseV2>> apiResponse, Retrofit requestInfo) {
                // Hands over the whole MResponseV2 envelope, not only its data. The submit caller
                // can therefore read any envelope-level status alongside OrderSubmitResponseV2.
                subscriberResult.onSuccess(apiResponse.body());
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                subscriberResult.onError(i, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriberResult.onFailure(throwable);

            }
        });
        // Tracked like the others, so closing the use case cancels a submit that has not yet
        // returned.
        calls.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 获取账户当前可用币信息
     */
    public void loadAccountGomeCoinInfo(final SubscriberResult<Integer> subscriberResult) {
        OrderConfirmService orderConfirmService = ServiceFactory.getInstance().createService(OrderConfirmService.class);
        Call<MResponseV2<GetAccountGomeCoinResponseV2>> apiCall = orderConfirmService.getAccountGomeCoinInfo();
        apiCall.enqueue(new ApiCallback<MResponseV2<GetAccountGomeCoinResponseV2>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<GetAccountGomeCoinResponseV2>> apiResponse, Retrofit requestInfo) {
                // Takes only getUseableGomeMoneyAmount from the account assets and delivers it as
                // an Integer. For example, a data value of 120 reaches the caller as 120.
                int useableGomeCoinCount = apiResponse.body().getData().getUseableGomeMoneyAmount();
                subscriberResult.onSuccess(useableGomeCoinCount);
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                subscriberResult.onError(i, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriberResult.onFailure(throwable);
            }
        });
        calls.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 查看订单可用优惠券列表
     */
    public void requestOrderCouponList(String couponsId, final SubscriberResult<List<OrderCouponV2>> subscriberResult) {
        // The couponsId argument is passed straight through as the amountByShop query parameter of
        // the coupon request.
        OrderConfirmService orderConfirmService = ServiceFactory.getInstance().createService(OrderConfirmService.class);
        Call<MResponseV2<OrderAvaliableCouponResponse>> apiCall = orderConfirmService.loadOrderAvaliableCoupons(couponsId);
        apiCall.enqueue(new ApiCallback<MResponseV2<OrderAvaliableCouponResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<OrderAvaliableCouponResponse>> apiResponse, Retrofit requestInfo) {
                // Unwraps data.getCoupons and forwards that list to the caller.
                List<OrderCouponV2> orderCouponList = apiResponse.body().getData().getCoupons();
                subscriberResult.onSuccess(orderCouponList);
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                subscriberResult.onError(i, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                subscriberResult.onFailure(throwable);
            }
        });
        // Recorded for cancellation in onClose like every other request here.
        calls.add(new WeakReference<Call>(apiCall));
    }

}
