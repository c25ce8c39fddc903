package com.mx.engine.utils;

/**
 * Receives the outcome of an asynchronous request: its result, a server-side error with code and
 * message, or a failure to reach the server.
 */
public abstract class SubscriberResult<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(int code, String message);

    public abstract void onFailure(Throwable throwable);
}
