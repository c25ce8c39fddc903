/*
 * Inflates a layout with no parent, sets explicit layout params on its root and returns the data
 * binding for it. inflate gives a row that fills the parent's width; inflateChild sizes the view
 * to its content both ways. The binding type T comes from the caller's assignment.
 */
package com.mx.velrivex.view.factory;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemBindingInflate {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, @LayoutRes int resource){
        // With a null root, the XML's layout_ size attributes produce no params, which is why the
        // next line sets them.
        View view = inflater.inflate(resource, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        T binding = DataBindingUtil.bind(view);
        return binding;
    }

    public static <T extends ViewDataBinding> T inflateChild(LayoutInflater inflater, @LayoutRes int resource){
        View view = inflater.inflate(resource, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        T binding = DataBindingUtil.bind(view);
        return binding;
    }
}
