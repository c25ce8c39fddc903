/*
 * Issues search requests through the Retrofit SearchService and keeps each started call so that
 * closing the use case can cancel it. onOpen must run before any request, since it creates the
 * call list. onClose cancels every call still reachable and empties the list.
 */
package cn.com.cyroza.meixin.logic.search.model;

import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchKeywordBean;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.model.UseCase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import api.client.ServiceFactory;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 搜索相关请求
 */
public class SearchCase extends UseCase {

    /**
     * Weak references let finished calls be collected while still listed. The list itself only
     * shrinks in onClose.
     */
    private List<WeakReference<Call>> callList;

    @Override
    protected void onOpen() {
        callList = new ArrayList<>();
    }

    @Override
    protected void onClose() {
        for (WeakReference<Call> reference : callList) {
            Call call = reference.get();
            if (call != null) {
                call.cancel();
            }
        }
        callList.clear();
    }

    /**
     * 搜索词联想
     */
    public void requestSearchKeyword(String searchWord, final SubscriberResult<SearchKeywordBean> subscriber) {
        // The word is capped at 50 chars before it is sent.
        Call<SearchKeywordBean> call = ServiceFactory.getInstance().createService(SearchService.class)
                .searchKeyWordSuggestionList(SearchUtils.subString50(searchWord));
        callList.add(new WeakReference<Call>(call));
        call.enqueue(new Callback<SearchKeywordBean>() {
            @Override
            public void onResponse(Response<SearchKeywordBean> response, Retrofit retrofit) {
                // A non-2xx response goes to onError with the HTTP code and reason. A 2xx body,
                // which may be null, goes to onSuccess.
                if (response.isSuccess()) {
                    subscriber.onSuccess(response.body());
                } else {
                    subscriber.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }
}
