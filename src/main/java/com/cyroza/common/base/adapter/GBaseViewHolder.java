package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.View;

/**
 * One row of a GBaseAdapter. The adapter creates it through its (Context) constructor, inflates
 * getLayoutId into convertView, calls initView once and bindData for each item shown.
 */
public abstract class GBaseViewHolder<T> implements View.OnClickListener {

    protected Context context;
    protected View convertView;
    protected int position;
    protected int lastPosition = -1;
    protected T currentT;
    protected AdapterClickListener listener;

    public GBaseViewHolder(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void initView(int viewType);

    protected abstract void bindData(T t, int viewType);

    /** A view of this row. */
    protected View findViewById(int id) {
        return convertView.findViewById(id);
    }

    public int getViewItemType(T t) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, position);
        }
    }
}
