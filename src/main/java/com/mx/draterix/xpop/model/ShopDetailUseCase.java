/*
 * Wraps the shop page's network calls. Each public method builds a service through the
 * ServiceFactory singleton, enqueues the call, and forwards the result to the given subscriber:
 * success, error code with message, or failure. Only the detail load keeps state; it stores the
 * shop data so tabs opened later can read it through getShopDetailInfo without another request.
 * The like, collect and coupon calls pass the raw response body through one shared callback class.
 * The detail and like-list calls unwrap the data field first.
 */
package com.mx.draterix.xpop.model;

import api.client.ApiCallback;
import api.client.ServiceFactory;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.BradeNoService;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.shopping.BradeNoTicketsReceiveStatus;
import cn.com.cyroza.meixin.bean.shopping.ReceiveTicketsInformation;
import cn.com.cyroza.meixin.bean.shopping.ShopCollectV2;

import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourListEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.draterix.xpop.model.bean.ShopDetailNewBean;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Data of the self-run shop page: the shop detail (kept for the tabs that open later), its likes,
 * collecting it and receiving its coupons.
 */
public class ShopDetailUseCase extends UseCase {

    /**
     * Written only by a successful detail load, and set to null there when the body is empty.
     * Errors and failures leave the previous value in place.
     */
    private ShopDetailNewBean.ShopDataBean shopDetailInfo;

    /**
     * The shop detail of the last successful load, or null before one.
     */
    public ShopDetailNewBean.ShopDataBean getShopDetailInfo() {
        return shopDetailInfo;
    }

    /**
     * Callers must expect a null success value, because an empty body becomes onSuccess(null)
     * rather than an error.
     */
    public void getXPOPDetailNew(final SubscriberResult<ShopDetailNewBean.ShopDataBean> subscriber, long shopId) {
        ServiceFactory.getInstance().createService(ShopDetailService.class).getShopDetailNew(shopId)
                .enqueue(new ApiCallback<ShopDetailNewBean>() {
                    @Override
                    protected void onSuccess(Response<ShopDetailNewBean> response, Retrofit retrofit) {
                        // The field is updated before the subscriber is called, so a subscriber
                        // that reads getShopDetailInfo already sees the new data.
                        shopDetailInfo = response.body() == null ? null : response.body().getData();
                        subscriber.onSuccess(shopDetailInfo);
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        subscriber.onFailure(t);
                    }
                });
    }

    /**
     * Loads one page of the shop's likes. Unlike the detail load, it stores nothing, and an empty
     * body also reaches the subscriber as null.
     */
    public void getShopDetailLike(final SubscriberResult<FavourEntity> subscriber, String shopId, int targetType, int pageNum, int pageSize,
                                  String userId, String token, String type) {
        ServiceFactory.getInstance().createService(IMService.class).getFavourList(shopId, targetType, pageNum, pageSize, userId, token, type)
                .enqueue(new ApiCallback<FavourListEntity>() {
                    @Override
                    protected void onSuccess(Response<FavourListEntity> response, Retrofit retrofit) {
                        subscriber.onSuccess(response.body() == null ? null : response.body().getData());
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        subscriber.onFailure(t);
                    }
                });
    }

    /**
     * Adding a like takes a full request body, while removing one below needs only the type and
     * the shop id.
     */
    public void addLike(SubscriberResult<MResponse> subscriber, FavourRequestBody body) {
        ServiceFactory.getInstance().createService(TopicService1.class).createTopicLike(body)
                .enqueue(new ResponseCallback<MResponse>(subscriber));
    }

    public void deleteLike(SubscriberResult<MResponse> subscriber, int type, String shopId) {
        ServiceFactory.getInstance().createService(TopicService1.class).cancleTopicLike(type, shopId)
                .enqueue(new ResponseCallback<MResponse>(subscriber));
    }

    /**
     * Collect and uncollect report the whole MResponse envelope to the subscriber rather than an
     * unwrapped data field.
     */
    public void addCollect(SubscriberResult<MResponse> subscriber, ShopCollectV2 body) {
        ServiceFactory.getInstance().createService(ShoppingService.class).collectShopV2(body)
                .enqueue(new ResponseCallback<MResponse>(subscriber));
    }

    public void cancelCollect(SubscriberResult<MResponse> subscriber, long shopId) {
        ServiceFactory.getInstance().createService(ShoppingService.class).unCollectShopV2(shopId)
                .enqueue(new ResponseCallback<MResponse>(subscriber));
    }

    /**
     * Receives the coupon described by setting, and the subscriber gets the receive status body
     * unchanged.
     */
    public void getShopTicket(SubscriberResult<BradeNoTicketsReceiveStatus> subscriber, ReceiveTicketsInformation setting) {
        ServiceFactory.getInstance().createService(BradeNoService.class).getShopTicketV2(setting)
                .enqueue(new ResponseCallback<BradeNoTicketsReceiveStatus>(subscriber));
    }

    /**
     * Hands the response body, or the error, to a subscriber.
     */
    private static class ResponseCallback<T> extends ApiCallback<T> {
        /**
         * Each enqueue builds its own callback, so one subscriber is tied to exactly one request.
         */
        private final SubscriberResult<T> subscriber;

        ResponseCallback(SubscriberResult<T> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        protected void onSuccess(Response<T> response, Retrofit retrofit) {
            // body() may be null and is passed on unchanged, so subscribers of the like, collect
            // and coupon calls must handle a null success value.
            subscriber.onSuccess(response.body());
        }

        @Override
        protected void onError(int code, String message, Retrofit retrofit) {
            subscriber.onError(code, message);
        }

        @Override
        public void onFailure(Throwable t) {
            subscriber.onFailure(t);
        }
    }
}
