package com.mx.common.adv;

/**
 * Receives the advertisement loaded for an ad slot, or that none could be loaded.
 */
public interface AdvLoadCallBack<T> {

    void onSuccessed(T adv);

    void onFailed();
}
