/*
 * Runs the "mine" tab's two requests through the imported MineService: the user's combined info
 * and the order counts. Each method enqueues a Retrofit call and forwards the MCallback result to
 * the given SubscriberResult, as success, error code with message, or failure. Every call is also
 * kept in a list. When the use case closes, each kept call is cancelled and the list emptied.
 */
package com.mx.brivotra.model;

import android.support.annotation.NonNull;

import cn.com.cyroza.meixin.logic.mine.model.api.MineService;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.mine.model.bean.MineOrderNumResponse;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MCallback;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The "mine" tab's requests, for its view models (which live on the framework2 lifecycle): the
 * user's combined information and the order counts. Calls still running when the use case closes
 * are cancelled.
 */
public class MineUseCase extends UseCase {

    /**
     * Finished calls are not removed, so the list grows with each request until onClose.
     */
    private final List<Call> calls = new LinkedList<>();

    @Override
    protected void onClose() {
        // Cancelling a call that has already finished has no effect in Retrofit, so this loop
        // covers both running and finished calls.
        for (Call call : calls) {
            call.cancel();
        }
        // Cleared so a later close does not cancel the same calls again.
        calls.clear();
    }

    public void getUserComboInfo(@NonNull final SubscriberResult<ComboPersonInfoResponse> subscriber) {
        // Each call is a new request; calling this twice runs two requests and keeps both calls.
        Call<ComboPersonInfoResponse> call = MApi.instance().getServiceV2(MineService.class).getMainInfo();
        call.enqueue(new MCallback<ComboPersonInfoResponse>() {
            @Override
            protected void onSuccess(Response<ComboPersonInfoResponse> response, Call<ComboPersonInfoResponse> call) {
                // The parsed body is passed on as is; MCallback decides what counts as success.
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String error, Call<ComboPersonInfoResponse> call) {
                subscriber.onError(errorCode, error);
            }

            @Override
            public void onFailure(Call<ComboPersonInfoResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        // Kept after enqueue so onClose can cancel it while it is still running.
        calls.add(call);
    }

    public void getMineOrderNum(@NonNull final SubscriberResult<MineOrderNumResponse> subscriber) {
        // Same flow as getUserComboInfo, with 1 passed as the argument of the order count request.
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
}
