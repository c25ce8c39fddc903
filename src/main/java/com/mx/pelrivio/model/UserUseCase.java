/*
 * Sends the user requests of UserService (friend recommendations, the third-party binding check
 * and the binding itself) through Retrofit and hands each result to a SubscriberResult. Every
 * public method builds a Call from getService and passes it to enqueue, which records it in calls
 * before starting it, so onClose can cancel whatever is still pending. Deliver adapts MCallback to
 * SubscriberResult, and its pick chooses which part of the response body the caller receives.
 * Failures of cancelled calls are dropped instead of reported.
 */
package com.mx.pelrivio.model;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.mx.pelrivio.model.api.UserService;
import com.mx.pelrivio.model.bean.AddFriendsRecommendBean;
import com.mx.pelrivio.model.bean.BindingThirdAccountBean;
import com.mx.pelrivio.model.bean.Check3rdAccountBindingBean;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户相关数据：加好友推荐、第三方账号关联。页面关闭时取消未完成的请求。
 */
public class UserUseCase extends UseCase {
    /**
     * Every Call started by enqueue stays here until onClose cancels them and clears the whole
     * list.
     */
    private List<Call> calls = new LinkedList<>();

    @Override
    protected void onClose() {
        // Cancelling makes Retrofit report onFailure with the call marked cancelled, which
        // Deliver.onFailure then ignores.
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    private UserService getService() {
        return MApi.instance().getServiceV2(UserService.class);
    }

    public void getAddFriendsRecommend(final SubscriberResult<AddFriendsRecommendBean> result) {
        enqueue(getService().getAddFriendsRecommend(), new Deliver<AddFriendsRecommendBean, AddFriendsRecommendBean>(result) {
            @Override
            AddFriendsRecommendBean pick(AddFriendsRecommendBean body) {
                return body;
            }
        });
    }

    public void checkThirdAccountBinding(String thirdPartyType, final SubscriberResult<Check3rdAccountBindingBean.Check3rdAccountBindingData> result) {
        enqueue(getService().checkThirdAccountBinding(thirdPartyType), new Deliver<Check3rdAccountBindingBean, Check3rdAccountBindingBean.Check3rdAccountBindingData>(result) {
            @Override
            Check3rdAccountBindingBean.Check3rdAccountBindingData pick(Check3rdAccountBindingBean body) {
                // Only the data part reaches the caller, so it gets isBound and thirdPartyId
                // without the wrapper.
                return body.data;
            }
        });
    }

    public void bindingThirdAccount(BindingThirdAccountBean bean, final SubscriberResult<MBean> result) {
        enqueue(getService().bindingThirdAccount(bean), new Deliver<MBean, MBean>(result) {
            @Override
            MBean pick(MBean body) {
                return body;
            }
        });
    }

    private <T> void enqueue(Call<T> call, MCallback<T> callback) {
        // The call is recorded before it is enqueued, so it can be cancelled even if the page
        // closes before any response.
        calls.add(call);
        call.enqueue(callback);
    }

    /**
     * 把 retrofit 的回调交给 SubscriberResult：成功时给出 pick 取出的部分。
     */
    private abstract static class Deliver<T, R> extends MCallback<T> {
        private final SubscriberResult<R> result;

        Deliver(SubscriberResult<R> result) {
            this.result = result;
        }

        abstract R pick(T body);

        @Override
        protected void onSuccess(Response<T> response, Call<T> call) {
            result.onSuccess(pick(response.body()));
        }

        @Override
        protected void onError(int code, String message, Call<T> call) {
            result.onError(code, message);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Skips calls cancelled by onClose, so a closed page gets no failure callback.
            if (!call.isCanceled()) {
                result.onFailure(t);
            }
        }
    }
}
