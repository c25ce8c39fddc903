package com.mx.tmp.common.viewmodel;

import android.content.Intent;

import cn.com.cyroza.meixin.app.GomeUser;

/**
 * A LoginDependCallback that runs the same action whether the user was signed in already or
 * signed in for it, and does nothing when the user did not sign in.
 */
public abstract class SimpleLoginDependCallback implements LoginDependCallback {

    @Override
    public void onLoginSuccess(GomeUser user, Intent data) {
        onLogin(user);
    }

    @Override
    public void onLoginFail(GomeUser user, int resultCode, Intent data) {
    }
}
