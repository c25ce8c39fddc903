package com.mx.tmp.common.viewmodel;

import android.content.Intent;

import cn.com.cyroza.meixin.app.GomeUser;

/**
 * An action that needs a signed-in user: onLogin runs when the user is already signed in,
 * onLoginSuccess when the user signed in on the login screen it asked for, onLoginFail when the
 * login screen came back without a signed-in user.
 */
public interface LoginDependCallback {

    void onLogin(GomeUser user);

    void onLoginSuccess(GomeUser user, Intent data);

    void onLoginFail(GomeUser user, int resultCode, Intent data);
}
