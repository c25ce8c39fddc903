package com.mx.framework2.model;

import android.content.Context;

import cn.com.cyroza.meixin.app.AppGlobal;

/**
 * A unit of data access of a framework2 module, opened on first use and closed with its manager.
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
