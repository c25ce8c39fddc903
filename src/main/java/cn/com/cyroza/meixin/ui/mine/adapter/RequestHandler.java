package cn.com.cyroza.meixin.ui.mine.adapter;

/**
 * What the order list does with the answer to one of its requests.
 */
abstract class RequestHandler<T> {

    protected abstract void handleResponse(T response);

    protected abstract void handleFailure(FailureResponse failure);
}
