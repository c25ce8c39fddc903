/*
 * Base activity for framework2 screens that serves ActivityProxy to its view models. onCreate
 * makes the status bar transparent with dark icons unless a subclass turns either off. One loading
 * dialog is created lazily and reused, toasts go through GCommonToast, and onDestroy dismisses any
 * dialog still showing.
 */
package com.mx.tmp.common.view.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework2.view.ui.BaseActivity;

/**
 * Base of the framework2 screens: a view-model host that offers its view models the loading
 * dialog and toasts.
 */
public class GBaseActivity extends BaseActivity implements ActivityProxy {

    protected Activity mContext;
    private GCommonLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds the activity if anything reached from
        // that call reads it.
        mContext = this;
        super.onCreate(savedInstanceState);
        if (showTransparencyStatusBar()) {
            AppUtils.transparencyBar(getWindow());
        }
        if (showLightStatusBar()) {
            AppUtils.StatusBarLightMode(getWindow());
        }
    }

    /** Whether the screen draws under a transparent status bar; on by default. */
    protected boolean showTransparencyStatusBar() {
        return true;
    }

    /** Whether the status bar shows dark icons; on by default. */
    protected boolean showLightStatusBar() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
        // Passes a null message on to the dialog.
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String message) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new GCommonLoadingDialog(this);
        }
        loadingDialog.show(message);
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        GCommonToast.show(this, message);
    }

    public void hideSoftInputKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Runs only when a view has focus, and uses that view's window token.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is gone before the activity is torn
        // down.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
