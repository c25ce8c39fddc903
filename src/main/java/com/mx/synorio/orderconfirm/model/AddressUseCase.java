/*
 * Runs delivery-address requests for order confirmation: it loads the address list and updates an
 * address to confirm identity card details. Each method enqueues an asynchronous Retrofit call and
 * sends its success, error or failure to the caller's SubscriberResult. It also records the call
 * in a shared list of weak references. onClose walks that list and cancels calls that can still be
 * reached, so onOpen must run before any request adds to the list.
 */
package com.mx.synorio.orderconfirm.model;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.mine.DeliveryAdressListResponse;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class AddressUseCase extends UseCase {

    /**
     * Weak references keep this list from holding finished calls alive. A reference whose call has
     * been collected is skipped when cancelling.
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
                // Skips null entries and references whose call has already been collected.
                if (call != null && call.get() != null) {
                    call.get().cancel();
                }
            }
        }
        // Drops every entry after cancelling, so the same calls are not cancelled again on a later
        // close.
        calls.clear();
    }

    public void loadDeliveryAddressList(final SubscriberResult<List<DeliveryAddressInfo>> subscriberResult) {
        // Creates a fresh service proxy from the shared factory on each request.
        final Call apiCall = ServiceFactory.getInstance().createService(DeliveryAddressService.class).getAddressListV2();
        apiCall.enqueue(new ApiCallback<DeliveryAdressListResponse>() {
            @Override
            protected void onSuccess(Response<DeliveryAdressListResponse> apiResponse, Retrofit requestInfo) {
                // Unwraps the body down to data.consigneeInfos and passes on only that list,
                // without the response envelope.
                List<DeliveryAddressInfo> list = apiResponse.body().data.consigneeInfos;
                subscriberResult.onSuccess(list);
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
        // The call is recorded after enqueue, so a close while it is in flight cancels it.
        calls.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 确认身份证信息
     */
    public void confirmIdentitiyCard(AddressInfo addressInfo, final SubscriberResult<Response<MResponse>> subscriberResult) {
        // Copies the shopping-side AddressInfo into the DeliveryAddressInfo request body. The
        // address id travels separately as the first argument of updateDeliveryAddressV2.
        DeliveryAddressInfo deliveryAddressInfo = new DeliveryAddressInfo(addressInfo);
        Call<MResponse> apiCall = ServiceFactory.getInstance().createService(DeliveryAddressService.class).updateDeliveryAddressV2(addressInfo.getId(),deliveryAddressInfo);
        apiCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                // Unlike the list request, this hands over the whole Response, so the caller
                // inspects status and body itself.
                subscriberResult.onSuccess(apiResponse);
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

}
