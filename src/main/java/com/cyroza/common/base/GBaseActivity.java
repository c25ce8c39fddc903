/*
 * Base screen class that adds to BaseActivity one loading dialog per activity, toasts, keyboard
 * hiding and intent shortcuts. The dialog is made on first use and reused. Every show overload
 * goes through showLoadingDialog(String), which resets the cancel behaviour, and the call-aware
 * overload then sets cancellable and the cancel hook. onDestroy dismisses the dialog before the
 * activity goes away.
 */
package com.cyroza.common.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework.view.BaseActivity;

import retrofit.Call;

/**
 * Base of the app's screens: a view-model host with a shared loading dialog, toasts, keyboard
 * hiding and navigation helpers.
 */
public class GBaseActivity extends BaseActivity {

    public Activity mContext;
    private GCommonLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is set before super.onCreate, so anything that super.onCreate calls back into
        // already sees it set.
        mContext = this;
        super.onCreate(savedInstanceState);
        // Both the subclass switch and device support are needed; otherwise the window's status
        // bar is left unchanged.
        if (showLightStatusBar() && AppUtils.supportStatusBarLightMode(this)) {
            AppUtils.transparencyBar(getWindow());
            AppUtils.StatusBarLightMode(getWindow());
        }
    }

    /** Whether the screen draws under a transparent status bar with dark icons; on by default. */
    protected boolean showLightStatusBar() {
        return true;
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog((String) null);
    }

    public void showLoadingDialog(String message) {
        // A finishing activity gets no dialog, because it would open a window for an activity that
        // is going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new GCommonLoadingDialog(this);
        }
        // These are reset on every show because the dialog is shared, so a cancel hook left by an
        // earlier request cannot cancel an unrelated one.
        loadingDialog.setOnCancelListener(null);
        loadingDialog.setCancelable(true);
        loadingDialog.show(message);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        showLoadingDialog(null, message, cancelable);
    }

    /** Shows the loading dialog; cancelling it cancels the call. */
    public void showLoadingDialog(final Call<?> call, String message, boolean cancelable) {
        showLoadingDialog(message);
        // loadingDialog is null here only if showLoadingDialog returned early before any dialog
        // had been created.
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.setCancelable(cancelable);
        // With a null call the dialog can still be cancelled, but no request is cancelled with it.
        loadingDialog.setOnCancelListener(call == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        GCommonToast.show(this, message);
    }

    public void hideSoftInputKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void activitySwitch(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    public void activitySwitchWithBundle(Class<?> target, Bundle bundle) {
        startActivity(new Intent(this, target).putExtras(bundle));
    }

    public void activitySwitchForResult(Class<?> target, int requestCode) {
        startActivityForResult(new Intent(this, target), requestCode);
    }

    public void activitySwitchForResultWithBundle(Class<?> target, int requestCode, Bundle bundle) {
        startActivityForResult(new Intent(this, target).putExtras(bundle), requestCode);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
