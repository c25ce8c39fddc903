package cn.com.cyroza.meixin.ui.mine.adapter;

import cn.com.cyroza.meixin.api.response.MResponse;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Turns the answer of an order request into a BaseResponse (status 0 when the server reports
 * success, else its code, or -1 without one) for the RequestHandler; HTTP errors and lost
 * requests go to its handleFailure.
 */
class ResponseHandler implements Callback<MResponse> {
    private final RequestHandler<BaseResponse<Object>> handler;

    ResponseHandler(RequestHandler<BaseResponse<Object>> handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Response<MResponse> response, Retrofit retrofit) {
        MResponse body = response.body();
        if (!response.isSuccess() || body == null) {
            handler.handleFailure(new FailureResponse(response.code(), null));
            return;
        }
        int status = body.isSuccess() ? 0 : (body.getCode() != 0 ? body.getCode() : -1);
        handler.handleResponse(new BaseResponse<Object>(status, body.getMessage(), body.getData()));
    }

    @Override
    public void onFailure(Throwable t) {
        handler.handleFailure(new FailureResponse(-1, t));
    }
}
