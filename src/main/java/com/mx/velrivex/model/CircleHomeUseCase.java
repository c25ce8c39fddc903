/*
 * Loads the circle tab home screen data: a recommend block and a paged feed of topics, both
 * fetched through a Retrofit service. When a full refresh succeeds, both results are cached as
 * JSON in Realm and ads are requested for every ad id found in the recommend block. onOpen must
 * run before any load, since it creates the call buffer, feed list and ad map that the callbacks
 * write into; onClose cancels pending calls and drops the loaded data. loadMoreData continues the
 * feed from a cursor (page number, last topic id, last create time) that each non-empty page
 * advances, and one event is posted once every ad request of a batch has answered.
 */
package com.mx.velrivex.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mx.velrivex.event.CircleHomeAdvChangeEvent;
import com.mx.velrivex.legacy.model.bean.GroupTabHomeAdvBean;
import com.mx.velrivex.model.bean.CheckCircleNumsBean;
import com.mx.velrivex.model.bean.CircleLookForHotTopicData;
import com.mx.velrivex.model.bean.CircleLookForHotTopicResponse;
import com.mx.velrivex.model.bean.CircleTabHomeRecommendData;
import com.mx.velrivex.model.bean.CircleTabHomeRecommendResponse;
import com.mx.velrivex.model.bean.CircleTabLookForCacheBean;
import com.mx.velrivex.model.bean.CircleTabRecommendCacheBean;
import com.mx.common.adv.AdvLoadCallBack;
import com.mx.common.adv.AdvManager;
import com.mx.common.adv.SimpleAdv;
import com.mx.engine.event.EventProxy;
import com.mx.engine.utils.CheckUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CircleHomeUseCase extends UseCase{
    private CircleService imService = ServiceFactory.getInstance().createService(CircleService.class);
    /**
     * Every request in this class goes through this V2 service.
     */
    private CircleService imServiceV2 = ServiceFactory.getInstance().createV2Service(CircleService.class);
    /**
     * Together with topicId and topicCreateTime this forms the feed cursor that loadMoreData
     * sends; it starts at page 1, empty id and time 0.
     */
    private int pageNum = 1;
    private final int pageSize = 30;
    private String topicId = "";
    long topicCreateTime = 0;

    private CircleTabHomeRecommendData recommendData;
    private CircleLookForHotTopicData lookForHotTopicData;
    /**
     * Holds weak references, so the buffer does not keep finished calls reachable; it is read only
     * to cancel calls in onClose.
     */
    List<WeakReference<Call>> callBuffer;
    private List<TopicEntity> feedTopics;

    /**
     * Keyed by ad id and filled by pullAdvFromSdk as ads arrive.
     */
    private Map<String, SimpleAdv> advDataMap;

    @Override
    protected void onOpen() {
        callBuffer = new LinkedList<>();
        feedTopics = new ArrayList<>();
        advDataMap = new HashMap<>();

    }

    @Override
    protected void onClose() {
        // Cancels each call whose reference is still alive; calls already collected are skipped.
        if (callBuffer != null) {
            for (WeakReference<Call> call : callBuffer) {
                if (call != null && call.get() != null) {
                    call.get().cancel();
                }
            }
        }
        callBuffer.clear();
        feedTopics.clear();
        recommendData = null;
        lookForHotTopicData = null;
    }

    public List<TopicEntity> getFeedTopics(){
        return feedTopics;
    }

    public CircleTabHomeRecommendData getRecommendData(){
        return recommendData;
    }

    /**
     * 重置请求参数
     */
    private void resetLookForDataArgs(){
        pageNum = 1;
        topicId = "";
        topicCreateTime = 0;
    }

    /**
     * 获取推荐数据
     */
    private void loadRecommendData(@NonNull final SubscriberResult subscriber){
        CheckUtils.checkNotNull(subscriber);
        Call apiCall = imServiceV2.getCircleTabRecommendData();
        apiCall.enqueue(new ApiCallback<CircleTabHomeRecommendResponse>() {
            @Override
            protected void onSuccess(Response<CircleTabHomeRecommendResponse> response, Retrofit requestInfo) {
                // The result is kept in recommendData rather than passed on, so the subscriber
                // gets null and reads the data through getRecommendData.
                recommendData = response.body().getData();
                subscriber.onSuccess(null);
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Throwable t) {
                subscriber.onFailure(t);
            }
        });
        // Registered after enqueue so onClose can cancel the request if it is still pending.
        callBuffer.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData(SubscriberResult<List<TopicEntity>> subscriber){
        // Before any page has loaded, this requests page 1 with an empty id and time 0, like a
        // refresh.
        loadLookForData(pageNum,pageSize,topicId,topicCreateTime,subscriber);
    }

    /**
     * 获取发现精彩数据
     */
    private void loadLookForData(final int pageNum, final int pageSize, String topicId, long topicCreateTime, @NonNull final SubscriberResult<List<TopicEntity>> subscriber){
        CheckUtils.checkNotNull(subscriber);
        Call apiCall = imServiceV2.getCircleTabLookForData(pageNum,pageSize,topicId,topicCreateTime);
        apiCall.enqueue(new ApiCallback<CircleLookForHotTopicResponse>() {
            @Override
            protected void onSuccess(Response<CircleLookForHotTopicResponse> response, Retrofit requestInfo) {
                lookForHotTopicData = response.body().getData();
                List<TopicEntity> topicEntityList = lookForHotTopicData.getFeedTopics();
                // An empty page leaves the feed and cursor unchanged, but the subscriber still
                // receives the empty list and can treat it as the end of the feed.
                if(!ListUtils.isEmpty(topicEntityList)) {
                    // This pageNum is the request parameter, not the field: page 1 replaces the
                    // feed, any other page appends to it.
                    if (pageNum == 1) {
                        feedTopics.clear();
                    }
                    feedTopics.addAll(topicEntityList);
                    TopicEntity topicEntity = topicEntityList.get(topicEntityList.size() - 1);
                    CircleHomeUseCase.this.topicId = TextUtils.isEmpty(topicEntity.getId()) ? "" : topicEntity.getId();
                    CircleHomeUseCase.this.topicCreateTime = topicEntity.getCreateTime();
                    // The page is derived from the total size. After a first page of 30 the size
                    // is 30, giving 30/30+1 = 2; if the next page brings 12 more, 42/30+1 is still
                    // 2, while the id and time move on to the last topic received.
                    CircleHomeUseCase.this.pageNum = feedTopics.size() / pageSize + 1;
                }
                subscriber.onSuccess(topicEntityList);
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callBuffer.add(new WeakReference<Call>(apiCall));
    }

    /**
     * 刷新最新数据
     */
    public void refreshLatestData(@NonNull final SubscriberResult subscriber){
        // Success is reported only after both requests have succeeded, whereas the first error and
        // the first failure are each forwarded at once; later ones drive their counters below zero
        // and are ignored.
        SubscriberResult dataSubscriber = new SubscriberResult() {
            int successCount = 2;
            int failureCount = 1;
            int errorCount = 1;

            @Override
            public void onSuccess(Object data) {
                successCount--;
                if(successCount == 0) {
                    // Caching and ad loading start only here, so if either request does not
                    // succeed, nothing is saved and no ads are requested.
                    subscriber.onSuccess(null);

                    saveCacheData();
                    loopAndPullAdv();

                }
            }

            @Override
            public void onError(int code, String msg) {
                failureCount--;
                if(failureCount == 0) {
                    // If one request errors and the other fails, the caller receives both onError
                    // and onFailure.
                    subscriber.onError(code, msg);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                errorCount--;
                if(errorCount == 0) {
                    subscriber.onFailure(e);
                }
            }
        };
        loadRecommendData(dataSubscriber);
        // Starts the feed from page 1 with an empty cursor; the success callback then rewrites the
        // cursor fields from the last topic received.
        loadLookForData(1,pageSize,"", 0, dataSubscriber);
    }


    /**
     * Refreshes only the feed; it neither saves the cache nor pulls ads.
     */
    public void refreshLatesdLookForData(@NonNull final SubscriberResult subscriber){
        loadLookForData(1,pageSize,"", 0, subscriber);

    }



    //刷新我的缓冲数据
    public void refreshCacheData(@NonNull final SubscriberResult subscriber){
        // Each cached row is found by the fixed key value that saveCacheData writes, so at most
        // one row of each kind is read.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CircleTabRecommendCacheBean recommendCacheBean = realm.where(CircleTabRecommendCacheBean.class)
                        .equalTo("recommendCache", "recommendCacheValue").findFirst();

                CircleTabLookForCacheBean circleTabLookForCacheBean = realm.where(CircleTabLookForCacheBean.class)
                        .equalTo("lookCache", "lookCacheValue").findFirst();

                if(circleTabLookForCacheBean != null  ){
                    String lookForData = circleTabLookForCacheBean.getLookForData();
                    if(!TextUtils.isEmpty(lookForData)){
                        Type typeCache = new TypeToken<CircleLookForHotTopicData>(){}.getType();
                        // lookForHotTopicData is restored even when its topic list is empty; the
                        // paging cursor fields are not updated from the cache.
                        CircleHomeUseCase.this.lookForHotTopicData = new Gson().fromJson(lookForData, typeCache);
                        List<TopicEntity> topicEntityList = lookForHotTopicData.getFeedTopics();
                        if(!ListUtils.isEmpty(topicEntityList)) {
                            // The list reference is replaced, so a list obtained earlier from
                            // getFeedTopics no longer reflects the feed.
                            CircleHomeUseCase.this.feedTopics = topicEntityList;
                        }
                    }

                }

                //取缓存数据
                if(recommendCacheBean != null  ){
                    String recommendDataString = recommendCacheBean.getRecommendData();
                    if(!TextUtils.isEmpty(recommendDataString)){
                        Type typeCache = new TypeToken<CircleTabHomeRecommendData>(){}.getType();
                        CircleTabHomeRecommendData recommendData = new Gson().fromJson(recommendDataString, typeCache);
                        CircleHomeUseCase.this.recommendData = recommendData;

                    }

                }


            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                subscriber.onSuccess(null);
                // The instance taken at the start is closed in both callbacks, so it is released
                // whether the transaction succeeds or fails.
                realm.close();
            }

            @Override
            public void onError(Exception e) {
                subscriber.onFailure(e);
                realm.close();
            }
        });
    }




    /**
     * 把最新数据缓存起来
     */
    private void saveCacheData() {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Serializes whatever the two fields hold at that moment; refreshLatestData calls
                // this only after both requests have succeeded.
                String jsonRecommend = new Gson().toJson(recommendData);

                String jsonLook = new Gson().toJson(lookForHotTopicData);

                // Clearing before creating keeps a single row per class, the one that findFirst
                // reads back in refreshCacheData.
                realm.clear(CircleTabRecommendCacheBean.class);

                //保存推荐数据
                CircleTabRecommendCacheBean recommendBeanCache = realm.createObject(CircleTabRecommendCacheBean.class);
                recommendBeanCache.setRecommendCache("recommendCacheValue");
                recommendBeanCache.setRecommendData(jsonRecommend);

                realm.clear(CircleTabLookForCacheBean.class);
                //保存发现精彩数据
                CircleTabLookForCacheBean lookForCacheBean = realm.createObject(CircleTabLookForCacheBean.class);
                lookForCacheBean.setLookCache("lookCacheValue");
                lookForCacheBean.setLookForData(jsonLook);




            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                realm.close();
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                realm.close();
            }
        });
    }


    /**
     * 同步帖子数据
     */
    public void syncTopicInfo(String topicId, int replyQuantity, int upvoteQuantity, int collectionQuantity){
        // Only the first topic with a matching id is updated, and its sub-reply count is reset to
        // 0.
        if(topicId == null){
            return;
        }
        for(TopicEntity topicEntity : feedTopics){
            if(topicId.equals(topicEntity.getId())){
                topicEntity.getLike().setUserQuantity(upvoteQuantity);
                topicEntity.setCollectionQuantity(collectionQuantity);
                topicEntity.setReplyQuantity(replyQuantity);
                topicEntity.setSubReplyQuantity(0);
                break;
            }
        }
    }

    public boolean isUserLogined(){
        return GomeUser.user().isLogined();
    }

    public boolean isHasInterest(){
        boolean result = true;
        // The flag is consumed once. If it is set, it is cleared and the result depends on the
        // stored interest count; with interestNum 0 the first call returns false and the next
        // returns true.
        if(AppShare.get("mine_click_save_interest", false)){
            AppShare.set("mine_click_save_interest", false);
            int interestNum = AppShare.get("interestNum", 0);
            result = interestNum > 0;
        }
        return result;
    }

    /**
     * 是否符合可添加兴趣的条件
     */
    public boolean isAddInterest(){
        // Relies on lookForHotTopicData having been set by a feed load or a cache restore.
        return isUserLogined() && ListUtils.isEmpty(lookForHotTopicData.getInterestCategories());
    }


    public void checkOwnedCircleNums(@NonNull final SubscriberResult<CheckCircleNumsBean> subscriber){
        CheckUtils.checkNotNull(subscriber);
        Call apiCall = imServiceV2.checkGroupNumStatusV2();
        apiCall.enqueue(new ApiCallback<CheckCircleNumsBean>() {
            @Override
            protected void onSuccess(Response<CheckCircleNumsBean> response, Retrofit requestInfo) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                subscriber.onError(code, message);
            }

            @Override
            public void onFailure(Throwable t) {
                // Unlike the other loaders, failures here reach the subscriber wrapped in an
                // IOException.
                subscriber.onFailure(new IOException(t));
            }
        });
        callBuffer.add(new WeakReference<Call>(apiCall));
    }

    public Map<String, SimpleAdv> getAdvDataMap() {
        return advDataMap;
    }

    /**
     * 截取广告， 并发起请求
     */

    private int requestAdNums = -1;
    /**
     * requestAdNums counts the ad answers still outstanding in the current batch; -1 means no
     * batch is pending.
     */
    private void loopAndPullAdv(){
        if(recommendData == null) return;
        // The map is cleared before each batch, so it holds only ads from the latest recommend
        // data.
        advDataMap.clear();
        List<String> adIds = new ArrayList<>();
        //轮播
        if(recommendData.getBanner() != null && !ListUtils.isEmpty(recommendData.getBanner().getPeas())){
            for(GroupTabHomeAdvBean advBean : recommendData.getBanner().getPeas()){
                if(!TextUtils.isEmpty(advBean.getADId()))
                    adIds.add(advBean.getADId());
            }
        }
        if(recommendData.getHotTopics() != null &&  ! ListUtils.isEmpty(recommendData.getHotTopics().getPeas())){
            for(TopicEntity topicEntity : recommendData.getHotTopics().getPeas()){
                if(!TextUtils.isEmpty(topicEntity.getADId()))
                    adIds.add(topicEntity.getADId());
            }
        }
        // With no ad ids the count is 0 and no requests are made, so no change event is posted. A
        // repeated id is requested and counted each time but fills a single map entry.
        requestAdNums = adIds.size();
        for(final String adId : adIds){
            pullAdvFromSdk(adId);
        }



    }


    private void pullAdvFromSdk(final String adId){
        AdvManager.getInstance().loadAdv(adId, new AdvLoadCallBack<SimpleAdv>() {
            @Override
            public void onSuccessed(SimpleAdv adModel) {
                new StringBuilder("adv success: ").append(adModel.toString());
                // The success callback puts the ad in the map before counting the answer, so the
                // map is complete when the event fires.
                advDataMap.put(adId, adModel);
                notifyRefreshAdData();
            }

            @Override
            public void onFailed() {
                notifyRefreshAdData();
            }

        });
    }


    private void notifyRefreshAdData(){
        // Each answer, success or failure, counts down once. With 3 ids the count goes 3, 2, 1, 0;
        // at 0 it is reset to -1 and one event is posted. The event carries no data, so listeners
        // read getAdvDataMap.
        requestAdNums--;

        new StringBuilder("requestAdNums:").append(requestAdNums);

        if(requestAdNums == 0){
            requestAdNums = -1;
            EventProxy.getDefault().post(new CircleHomeAdvChangeEvent());
        }

    }



}
