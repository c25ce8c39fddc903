package com.cyroza.common.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * GBaseAdapter for rows whose holders bind their views through data binding in initView.
 */
public class GBaseAdapterBindingCompat<T> extends GBaseAdapter<T> {

    public GBaseAdapterBindingCompat(Context context, Class<? extends GBaseViewHolder> holderClass) {
        super(context, holderClass);
    }

    public GBaseAdapterBindingCompat(Context context, Class<? extends GBaseViewHolder> holderClass, List<T> items) {
        super(context, holderClass, items);
    }
}
