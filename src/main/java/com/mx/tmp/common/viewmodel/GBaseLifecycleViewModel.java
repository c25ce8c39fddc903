/*
 * Base view model that finds its host as an ActivityProxy and holds back actions until a user is
 * signed in. dependOnLogin calls the callback's onLogin at once if a user is signed in. Otherwise
 * it starts the login screen for a result and, when that screen returns, calls onLoginSuccess or
 * onLoginFail.
 */
package com.mx.tmp.common.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.mx.framework2.view.ui.ActivityResultCallback;
import com.mx.framework2.viewmodel.LifecycleViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.tmp.common.view.ui.ActivityProxy;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;

/**
 * Base of the app's framework2 view models: it reaches its host screen through ActivityProxy and
 * runs actions that need a signed-in user, asking for the login screen first when nobody is.
 */
public abstract class GBaseLifecycleViewModel extends LifecycleViewModel {

    public ActivityProxy getActivityProxy() {
        // Null when the host activity does not implement ActivityProxy, so callers have to check.
        return getActivity() instanceof ActivityProxy ? (ActivityProxy) getActivity() : null;
    }

    public void dependOnLogin(final LoginDependCallback callback) {
        if (GomeUser.user().isLogined()) {
            callback.onLogin(GomeUser.user());
            return;
        }
        startActivityForResult(new Intent(getContext(), LoginActivity.class), new ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Both checks are needed: RESULT_OK with no signed-in user goes to onLoginFail,
                // and so does a cancel.
                if (resultCode == Activity.RESULT_OK && GomeUser.user().isLogined()) {
                    callback.onLoginSuccess(GomeUser.user(), data);
                } else {
                    callback.onLoginFail(GomeUser.user(), resultCode, data);
                }
            }
        });
    }

    /**
     * The login check runs on each click, not when the command is created.
     */
    public OnClickCommand getClickCommandDependOnLogin(final SimpleLoginDependCallback callback) {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                dependOnLogin(callback);
            }
        };
    }
}
