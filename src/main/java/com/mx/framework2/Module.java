package com.mx.framework2;

import com.mx.framework2.model.UseCaseManager;
import com.mx.framework2.viewmodel.ViewModelFactory;

/**
 * A feature module: it registers its use cases when it starts and hands out the factory that
 * creates its view models. The module starts the first time its use cases or factory are asked for.
 */
public abstract class Module {

    private UseCaseManager useCaseManager;
    private ViewModelFactory viewModelFactory;

    protected abstract void onStart(UseCaseManager useCaseManager);

    public final synchronized void start() {
        if (useCaseManager == null) {
            useCaseManager = new UseCaseManager();
            onStart(useCaseManager);
        }
    }

    public UseCaseManager getUserCaseManager() {
        start();
        return useCaseManager;
    }

    public synchronized ViewModelFactory getViewModelFactory() {
        if (viewModelFactory == null) {
            viewModelFactory = new ViewModelFactory(this);
        }
        return viewModelFactory;
    }
}
