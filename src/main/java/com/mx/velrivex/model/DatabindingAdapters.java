/*
 * Sets a view's height in pixels. A view without layout params gets new MATCH_PARENT-width ones;
 * otherwise only the height changes and the params are reapplied.
 */
package com.mx.velrivex.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * 圈子首页的绑定适配器
 */
public class DatabindingAdapters {

    /** 设置 view 的高度（像素） */
    public static void setLayout(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
