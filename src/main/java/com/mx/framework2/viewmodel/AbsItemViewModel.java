package com.mx.framework2.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import com.mx.engine.event.EventProxy;

/**
 * The view model of one list row. The list hands it each item the row shows.
 */
public abstract class AbsItemViewModel<T> extends BaseObservable {

    private Context context;
    private T item;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        T oldItem = this.item;
        this.item = item;
        onItemChange(oldItem, item);
    }

    protected abstract void onItemChange(T oldItem, T newItem);

    public void postEvent(Object event) {
        EventProxy.getDefault().post(event);
    }

    public void startActivity(android.content.Intent intent) {
        context.startActivity(intent);
    }
}
