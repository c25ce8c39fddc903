/*
 * Wraps the network requests for the mine section in the UseCase framework. Each request method
 * builds a call, enqueues it, and relays the outcome to the caller's SubscriberResult. A response
 * body goes to onSuccess, a server error code and message go to onError, and a transport throwable
 * goes to onFailure. Most calls are stored in a list so that onClose can cancel them, which means
 * onOpen must run before any request. The personal info update and the file upload are never
 * stored.
 */
package cn.com.cyroza.meixin.logic.mine.model;

import android.support.annotation.NonNull;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.bean.mine.InterestRequestBody;
import cn.com.cyroza.meixin.logic.mine.model.RequestBean.PersonalInfoRequest;
import cn.com.cyroza.meixin.logic.mine.model.api.MineService;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse;
import cn.com.cyroza.meixin.logic.mine.model.bean.MineOrderNumResponse;
import cn.com.cyroza.meixin.logic.mine.model.bean.PersonalInfoResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;


import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MineUseCase extends UseCase {

    /**
     * Holds the calls enqueued by the request methods. It stays null until onOpen runs, so a
     * request made before then fails when it adds its call.
     */
    List<Call> calls;

    @Override
    protected void onOpen() {
        calls = new LinkedList<>();
    }

    @Override
    protected void onClose() {
        for (Call call : calls) {
            // Only calls that have already executed are cancelled. Every stored call is enqueued
            // before it is added, so each one passes this check. The list is never cleared.
            if (call.isExecuted()) {
                call.cancel();
            }
        }
    }

    /**
     * Fetches the combined main info and passes the whole response body to onSuccess.
     */
    public void getUserComboInfo(@NonNull final SubscriberResult<ComboPersonInfoResponse> subscriber) {
        Call<ComboPersonInfoResponse> call = MApi.instance().getServiceV2(MineService.class).getMainInfo();
        call.enqueue(new MCallback<ComboPersonInfoResponse>() {
            @Override
            public void onFailure(Call<ComboPersonInfoResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }

            @Override
            protected void onSuccess(Response<ComboPersonInfoResponse> response, Call<ComboPersonInfoResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<ComboPersonInfoResponse> call) {
                subscriber.onError(errorCode, error);
            }
        });
        // The call is added right after it is enqueued, so it is tracked even if its callback has
        // already fired.
        calls.add(call);
    }

    public void getMineOrderNum(@NonNull final SubscriberResult<MineOrderNumResponse> subscriber) {
        Call<MineOrderNumResponse> call = MApi.instance().getServiceV2(MineService.class).getMineOrderCountV2(1);
        call.enqueue(new MCallback<MineOrderNumResponse>() {
            @Override
            protected void onSuccess(Response<MineOrderNumResponse> response, Call<MineOrderNumResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<MineOrderNumResponse> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<MineOrderNumResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        calls.add(call);
    }

    public void getMyInterestCategories(@NonNull final SubscriberResult<InterestListResponse> subscriber) {
        Call<InterestListResponse> myCollectCall = MApi.instance().getServiceV2(MineService.class).getMyInterestCategories();
        myCollectCall.enqueue(new MCallback<InterestListResponse>() {
            @Override
            protected void onSuccess(Response<InterestListResponse> response, Call<InterestListResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<InterestListResponse> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<InterestListResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        calls.add(myCollectCall);
    }

    public void updateMyInterestCategories(InterestRequestBody requestBody, @NonNull final SubscriberResult<MBean> subscriber) {
        // Sends the given interest body unchanged. The subscriber receives the base MBean body.
        Call<MBean> updateMyCollectCall = MApi.instance().getServiceV2(MineService.class).updateMyInterestCategories(requestBody);
        updateMyCollectCall.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<MBean> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        calls.add(updateMyCollectCall);
    }

    public void getInterestCategories(@NonNull final SubscriberResult<InterestListResponse> subscriber) {
        Call<InterestListResponse> getInterestCategoriesCall = MApi.instance().getServiceV2(MineService.class).getInterestCategories(1, 50);
        getInterestCategoriesCall.enqueue(new MCallback<InterestListResponse>() {
            @Override
            protected void onSuccess(Response<InterestListResponse> response, Call<InterestListResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<InterestListResponse> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<InterestListResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        calls.add(getInterestCategoriesCall);
    }

    public void getPersonalInfo(@NonNull final SubscriberResult<ComboPersonInfoResponse.User> subscriber) {
        Call<PersonalInfoResponse> call = MApi.instance().getServiceV2(MineService.class).getPersonalInfoExt();
        call.enqueue(new MCallback<PersonalInfoResponse>() {
            @Override
            protected void onSuccess(Response<PersonalInfoResponse> response, Call<PersonalInfoResponse> call) {
                // Unlike the other methods, this one passes on the body's data field, a
                // ComboPersonInfoResponse.User, rather than the whole response.
                subscriber.onSuccess(response.body().data);
            }

            @Override
            protected void onError(int errorCode, String error, Call<PersonalInfoResponse> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        calls.add(call);
    }

    public void updatePersonInfo(PersonalInfoRequest request, @NonNull final SubscriberResult<MBean> subscriber) {
        // The call is enqueued straight away and never added to calls, so onClose cannot cancel
        // it.
        MApi.instance().getServiceV2(MineService.class).updatePersonalInfo(request).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<MBean> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    public void uploadFile(final File file, @NonNull final SubscriberResult<String> subscriber) {
        MediaType mediaType = MediaType.parse("image/*");
        RequestBody requestBody = RequestBody.create(mediaType, file);
        // Uses ServiceFactory's upload service with a Callback from the retrofit package rather
        // than retrofit2. This call is not tracked for cancellation either.
        ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(requestBody).enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onResponse(retrofit.Response<UpLoadPicEntity> httpResponse, Retrofit requestInfo) {
                // A non-success HTTP status or a missing body is always reported as error code 404
                // with a fixed message, whatever the real status was. For example, a 500 response
                // reaches the subscriber as 404 "upload failed".
                if (!httpResponse.isSuccess() || httpResponse.body() == null) {
                    subscriber.onError(404, "upload failed");
                } else {
                    // Success requires the body's success flag, a code of 0 and a non-empty data
                    // list, and then the first data entry is passed on as a String. Any other
                    // outcome, such as code 0 with an empty list, is reported as the same 404
                    // error.
                    if (httpResponse.body().isSuccess() && httpResponse.body().getCode() == 0 && httpResponse.body().getData() != null && httpResponse.body().getData().size() > 0) {
                        subscriber.onSuccess(httpResponse.body().getData().get(0));
                    } else {
                        subscriber.onError(404, "upload failed");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }
}
