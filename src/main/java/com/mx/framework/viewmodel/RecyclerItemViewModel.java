package com.mx.framework.viewmodel;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binds the rows of one view type of a ViewModelRecyclerViewAdapter: it creates a row's binding
 * and fills it from the row's item. The item is kept on the row's root view.
 */
public abstract class RecyclerItemViewModel<B extends ViewDataBinding, T> extends ViewModel {

    static final int ITEM_TAG = R.id.framework_item;

    public abstract B createViewDataBinding();

    protected abstract void onUpdateView(B dataBinding, T item);

    /** Fills the row's binding from the item; the adapter calls this for each bound row. */
    public final void bindItem(B dataBinding, T item) {
        dataBinding.getRoot().setTag(ITEM_TAG, item);
        onUpdateView(dataBinding, item);
        dataBinding.executePendingBindings();
    }

    /** The binding of the row that holds the view. */
    public B findDataBindingByView(View view) {
        return DataBindingUtil.findBinding(view);
    }

    /** The item shown by the row whose root (or a view inside it) is given. */
    @SuppressWarnings("unchecked")
    public T getItemByView(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Object item = v.getTag(ITEM_TAG);
            if (item != null) {
                return (T) item;
            }
        }
        return null;
    }
}
