/*
 * Each public request method gets TopicDetailService from MApi, enqueues the call, and turns the
 * Retrofit result into calls on the caller's SubscriberResult through the shared callback helper,
 * with fail handling errors. Only initData unwraps the body and passes its data field on.
 * sendImage works differently: it runs the uploads synchronously on an RxJava io thread and
 * delivers the URL array on the Android main thread.
 */
package com.mx.elnedex.legacy.model;

import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.elnedex.legacy.model.bean.CollectTopicRequestBody;
import com.mx.elnedex.legacy.model.bean.GroupCircleResponse;
import com.mx.elnedex.legacy.model.bean.GroupTopicSimpleDeleteBean;
import com.mx.elnedex.legacy.model.bean.TopicReplyDataBean;
import com.mx.elnedex.legacy.model.bean.TopicUpDateRequestBody;
import com.mx.elnedex.legacy.model.bean1.ReplyTopicResponse;
import com.mx.elnedex.legacy.model.bean1.SecondReplyResponse;
import com.mx.elnedex.legacy.model.bean2.TopicDetailEntity;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyRequestBody;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题详情的数据：话题、点赞列表、回复及二级回复，回复、删除、点赞、收藏、加精置顶，以及回复图片的上传
 */
public class TopicDetailCase extends UseCase {

    /**
     * Fetched from MApi on every call, so no service is held between requests.
     */
    private TopicDetailService service() {
        return MApi.instance().getServiceV2(TopicDetailService.class);
    }

    public void initData(String topicId, final SubscriberResult<TopicEntity> subscriber) {
        service().getTopicDetail(topicId).enqueue(new MCallback<TopicDetailEntity>() {
            @Override
            protected void onSuccess(Response<TopicDetailEntity> response, Call<TopicDetailEntity> call) {
                // A null body yields onSuccess(null) instead of an error.
                subscriber.onSuccess(response.body() == null ? null : response.body().getData());
            }

            @Override
            protected void onError(int code, String message, Call<TopicDetailEntity> call) {
                // Errors are handled as in callback, but here a 4xx response never reaches
                // onResponseWithCode400.
                fail(subscriber, code, message);
            }
        });
    }

    public void initFavourList(String topicId, SubscriberResult<FavourEntity> subscriber) {
        // This takes a plain SubscriberResult, so a 4xx response goes down the normal error path.
        service().getFavourList(topicId).enqueue(callback(subscriber));
    }

    public void initReplyData(String topicId, int page, int pageSize, GroupSubscriberWith400<TopicReplyDataBean> subscriber) {
        // This takes a GroupSubscriberWith400, so a 4xx response reaches onResponseWithCode400
        // instead of onError.
        service().getReplyList(topicId, page, pageSize).enqueue(callback(subscriber));
    }

    public void getMoreComment(String replyId, int page, int pageSize, GroupSubscriberWith400<GroupCircleResponse> subscriber) {
        service().getSubReplyList(replyId, page, pageSize).enqueue(callback(subscriber));
    }

    public void sendTopicReply(TopicReplyRequestBody body, SubscriberResult<ReplyTopicResponse> subscriber) {
        service().sendReply(body).enqueue(callback(subscriber));
    }

    public void sendSecondReplyTopic(TopicSubReplyRequestBody body, GroupSubscriberWith400<SecondReplyResponse> subscriber) {
        service().sendSubReply(body).enqueue(callback(subscriber));
    }

    public void deleteTopicReply(String replyId, GroupSubscriberWith400<GroupTopicSimpleDeleteBean> subscriber) {
        service().deleteReply(replyId).enqueue(callback(subscriber));
    }

    public void deleteSubTopicReply(String subReplyId, GroupSubscriberWith400<GroupTopicSimpleDeleteBean> subscriber) {
        service().deleteSubReply(subReplyId).enqueue(callback(subscriber));
    }

    /** 删除话题（话题作者或圈主） */
    public void deleteOrCancel(String topicId, GroupSubscriberWith400<GroupTopicSimpleDeleteBean> subscriber) {
        service().deleteTopic(topicId).enqueue(callback(subscriber));
    }

    /** 加精、置顶或取消 */
    public void updataTopic(String topicId, TopicUpDateRequestBody body, GroupSubscriberWith400<GroupTopicSimpleDeleteBean> subscriber) {
        service().updateTopic(topicId, body).enqueue(callback(subscriber));
    }

    public void topicLike(FavourRequestBody body, SubscriberResult<MBean> subscriber) {
        service().like(body).enqueue(callback(subscriber));
    }

    /** 取消点赞；类型 1 为话题 */
    public void topicCancelLike(String topicId, SubscriberResult<MBean> subscriber) {
        // The fixed 1 is sent as the type query parameter, with the topic id as id.
        service().cancelLike(1, topicId).enqueue(callback(subscriber));
    }

    public void collectTopic(CollectTopicRequestBody body, SubscriberResult<MBean> subscriber) {
        service().collect(body).enqueue(callback(subscriber));
    }

    public void cancelTopicCollection(String groupId, String topicId, SubscriberResult<MBean> subscriber) {
        service().cancelCollect(groupId, topicId).enqueue(callback(subscriber));
    }

    /**
     * 依次上传回复的图片，全部成功后按原顺序交出图片地址；任一张失败即报错
     */
    public void sendImage(final List<String> paths, Subscriber<String[]> subscriber) {
        Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(Subscriber<? super String[]> emitter) {
                try {
                    // One slot per path; an empty list emits an empty array and then completes.
                    String[] urls = new String[paths.size()];
                    for (int i = 0; i < paths.size(); i++) {
                        // Uploads run one at a time in list order, so urls[i] belongs to
                        // paths.get(i).
                        urls[i] = upload(paths.get(i));
                    }
                    emitter.onNext(urls);
                    emitter.onCompleted();
                } catch (IOException e) {
                    // The first failure stops the loop, and nothing is emitted for images already
                    // uploaded.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Runs on the calling thread through execute(); sendImage calls it on the io scheduler.
     */
    private String upload(String path) throws IOException {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Response<UploadPictureResponse> response = service().uploadPicture(part).execute();
        Object data = response.body() == null ? null : response.body().getData();
        // The upload counts as failed if the status is unsuccessful, if the data field is not a
        // Map, or if the map has no url.
        if (!response.isSuccessful() || !(data instanceof Map) || ((Map) data).get("url") == null) {
            throw new IOException("upload failed: " + path);
        }
        // The url value is converted to a string with String.valueOf.
        return String.valueOf(((Map) data).get("url"));
    }

    /** 成功交出响应体；4xx 交给 GroupSubscriberWith400（若是），其余错误交给 onError */
    private static <T> MCallback<T> callback(final SubscriberResult<T> subscriber) {
        // One callback is built per request, and it holds the subscriber for its lifetime.
        return new MCallback<T>() {
            @Override
            protected void onSuccess(Response<T> response, Call<T> call) {
                // The raw body is passed on and may be null.
                subscriber.onSuccess(response.body());
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 403, for example, goes to onResponseWithCode400 when the subscriber is a
                // GroupSubscriberWith400. A 500, or a 403 for a plain SubscriberResult, goes on to
                // MCallback's own handling.
                if (!response.isSuccessful() && response.code() >= 400 && response.code() < 500
                        && subscriber instanceof GroupSubscriberWith400) {
                    ((GroupSubscriberWith400<T>) subscriber).onResponseWithCode400(response, response.message());
                    return;
                }
                super.onResponse(call, response);
            }

            @Override
            protected void onError(int code, String message, Call<T> call) {
                fail(subscriber, code, message);
            }
        };
    }

    private static void fail(SubscriberResult<?> subscriber, int code, String message) {
        // A code of -1 becomes onFailure with an IOException holding the message; any other code
        // goes to onError with the code and the message.
        if (code == -1) {
            subscriber.onFailure(new IOException(message));
        } else {
            subscriber.onError(code, message);
        }
    }
}
