package com.mx.framework.model;

import android.content.Context;

import cn.com.cyroza.meixin.app.AppGlobal;

/**
 * A unit of data access owned by a module. UseCaseManager opens it when it is first obtained and
 * closes it when the manager is closed.
 */
public abstract class UseCase {

    protected void onOpen() {
    }

    protected void onClose() {
    }

    public Context getContext() {
        return AppGlobal.getInstance().getApplication();
    }
}
