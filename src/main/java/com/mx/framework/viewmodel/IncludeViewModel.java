package com.mx.framework.viewmodel;

import android.databinding.ViewDataBinding;

/**
 * A view model that drives one binding (a layout or an included part of one).
 */
public abstract class IncludeViewModel<B extends ViewDataBinding> extends ViewModel {

    private B dataBinding;

    public void setDataBinding(B dataBinding) {
        this.dataBinding = dataBinding;
    }

    public B getDataBinding() {
        return dataBinding;
    }
}
