/*
 * Creates a view model through its public no-argument constructor and attaches it to this
 * factory's module and to either an activity or a fragment, never both. The tag defaults to the
 * class name, so two view models of one class on one host need their own tags to be told apart by
 * findViewModelByTag. A created view model is not yet in any ViewModelManager, so it gets no
 * lifecycle calls until the caller adds it.
 */
package com.mx.framework.viewmodel;

import android.support.v4.app.Fragment;

import com.mx.framework.Module;
import com.mx.framework.view.BaseActivity;

/**
 * Creates the view models of one module, bound to the activity or fragment that hosts them.
 */
public class ViewModelFactory {

    private final Module module;

    public ViewModelFactory(Module module) {
        this.module = module;
    }

    public <VM extends ViewModel> VM createViewModel(Class<VM> viewModelClass, BaseActivity activity) {
        return createViewModel(viewModelClass.getName(), viewModelClass, activity);
    }

    public <VM extends ViewModel> VM createViewModel(Class<VM> viewModelClass, Fragment fragment) {
        return createViewModel(viewModelClass.getName(), viewModelClass, fragment);
    }

    public <VM extends ViewModel> VM createViewModel(String tag, Class<VM> viewModelClass, BaseActivity activity) {
        VM viewModel = newInstance(viewModelClass);
        viewModel.attach(tag, module, activity, null);
        return viewModel;
    }

    public <VM extends ViewModel> VM createViewModel(String tag, Class<VM> viewModelClass, Fragment fragment) {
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
