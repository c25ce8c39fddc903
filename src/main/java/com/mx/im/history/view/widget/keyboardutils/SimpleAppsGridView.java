/*
 * Shows a grid of app entries by inflating a layout into this RelativeLayout and giving its
 * GridView an adapter. The constructors inflate the layout and store the click listener and app
 * mode. init must then be called with the entries, and each call builds a new adapter.
 */
package com.mx.im.history.view.widget.keyboardutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import com.mx.im.history.view.adapter.AppsAdapter;
import com.mx.im.history.view.widget.listener.OnKeyBoardAppsClickListener;
import com.mx.im.history.viewmodel.viewbean.AppBean;

import java.util.ArrayList;

/**
 * Grid panel of app entries whose clicks go to an OnKeyBoardAppsClickListener.
 */
public class SimpleAppsGridView extends RelativeLayout {

    /**
     * Root view returned by inflate. Because this layout is the parent, init looks up gv_apps
     * through it.
     */
    protected View view;
    public static int APP_MODE_SIMPLE = 1;
    public static int APP_MODE_SELLER = 2;
    protected int appMode;
    protected OnKeyBoardAppsClickListener onKeyBoardAppsClickListener;

    /**
     * Uses a mode value of 1, the same as APP_MODE_SIMPLE.
     */
    public SimpleAppsGridView(Context context, OnKeyBoardAppsClickListener listener){
        this(context, null, listener, 1);
    }

    public SimpleAppsGridView(Context context, OnKeyBoardAppsClickListener listener, int appMode){
        this(context, null, listener, appMode);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs,
                              OnKeyBoardAppsClickListener onKeyBoardAppsClickListener, int appMode) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the parent attaches the inflated layout as this view's child.
        view = inflater.inflate(R.layout.im_chat_view_apps, this);
        this.onKeyBoardAppsClickListener = onKeyBoardAppsClickListener;
        this.appMode = appMode;
    }

    /**
     * Puts mAppBeans into the gv_apps grid, and the listener is handed to the adapter to receive
     * item clicks. Call it after construction, once the layout has been inflated.
     */
    public void init(ArrayList<AppBean> mAppBeans) {
        AppsAdapter adapter;
        GridView appsGridView;
        adapter = new AppsAdapter(getContext(), mAppBeans, onKeyBoardAppsClickListener);
        appsGridView = (GridView) view.findViewById(R.id.gv_apps);
        appsGridView.setAdapter(adapter);
    }
}
