package com.mx.tmp.common.view.ui;

/**
 * What a view model may ask of its host screen: the loading dialog and toasts.
 */
public interface ActivityProxy {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String message);
}
