package com.mx.framework2.viewmodel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mx.framework2.Module;

/**
 * Creates the view models of one module, bound to the activity or fragment that hosts them.
 */
public class ViewModelFactory {

    private final Module module;

    public ViewModelFactory(Module module) {
        this.module = module;
    }

    public <VM extends LifecycleViewModel> VM createViewModel(String tag, Class<VM> viewModelClass, FragmentActivity activity) {
        VM viewModel = newInstance(viewModelClass);
        viewModel.attach(tag, module, activity, null);
        return viewModel;
    }

    public <VM extends LifecycleViewModel> VM createViewModel(String tag, Class<VM> viewModelClass, Fragment fragment) {
        VM viewModel = newInstance(viewModelClass);
        viewModel.attach(tag, module, null, fragment);
        return viewModel;
    }

    private static <VM> VM newInstance(Class<VM> viewModelClass) {
        try {
            return viewModelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + viewModelClass.getName(), e);
        }
    }
}
