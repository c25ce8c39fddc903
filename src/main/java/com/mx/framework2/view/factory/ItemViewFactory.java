package com.mx.framework2.view.factory;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import com.mx.framework2.viewmodel.AbsItemViewModel;

/**
 * Chooses the row view model class of each item and creates the binding of a row for a view
 * model. A list creates its factory from the class name that the binding hands it.
 */
public abstract class ItemViewFactory<T> {

    private LayoutInflater inflater;

    public void setContext(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    protected abstract Class<? extends AbsItemViewModel> getViewModelType(T item);

    protected abstract ViewDataBinding createViewDataBinding(AbsItemViewModel<T> viewModel);

    public Class<? extends AbsItemViewModel> viewModelTypeOf(T item) {
        return getViewModelType(item);
    }

    public ViewDataBinding bindingFor(AbsItemViewModel<T> viewModel) {
        return createViewDataBinding(viewModel);
    }

    protected <B extends ViewDataBinding> B inflate(int layoutId) {
        return DataBindingUtil.inflate(inflater, layoutId, null, false);
    }

    /** Creates the factory named by the class name. */
    public static ItemViewFactory<?> create(String className, Context context) {
        try {
            ItemViewFactory<?> factory = (ItemViewFactory<?>) Class.forName(className).newInstance();
            factory.setContext(context);
            return factory;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create item view factory " + className, e);
        }
    }
}
