package com.mx.framework2.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mx.engine.event.EventProxy;
import com.mx.framework2.Module;
import com.mx.framework2.model.UseCase;
import com.mx.framework2.model.UseCaseManager;
import com.mx.framework2.view.ui.ActivityResultCallback;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * An observable view model that follows its host's lifecycle. A view model with @Subscribe
 * methods receives events from EventProxy while it is created.
 */
public abstract class LifecycleViewModel extends BaseObservable {

    private static final UseCaseManager DEFAULT_USE_CASES = new UseCaseManager();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private String tag;
    private Module module;
    private FragmentActivity activity;
    private Fragment fragment;
    private ViewModelManager viewModelManager;
    private LifecycleState lifecycleState;
    private boolean registered;

    void attach(String tag, Module module, FragmentActivity activity, Fragment fragment) {
        this.tag = tag;
        this.module = module;
        this.activity = activity;
        this.fragment = fragment;
    }

    void setViewModelManager(ViewModelManager viewModelManager) {
        this.viewModelManager = viewModelManager;
    }

    public String getTag() {
        return tag;
    }

    void dispatch(LifecycleState state, Bundle savedInstanceState) {
        lifecycleState = state;
        switch (state) {
            case Created:
                if (hasSubscriberMethods()) {
                    EventProxy.getDefault().register(this);
                    registered = true;
                }
                onCreate(savedInstanceState);
                break;
            case Started:
                onStart();
                break;
            case Resumed:
                onResume();
                break;
            case Paused:
                onPause();
                break;
            case Stopped:
                onStop();
                break;
            case Destroyed:
                if (registered) {
                    EventProxy.getDefault().unregister(this);
                    registered = false;
                }
                onDestroy();
                break;
        }
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != null && c != LifecycleViewModel.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public FragmentActivity getActivity() {
        return activity != null ? activity : fragment == null ? null : fragment.getActivity();
    }

    public Context getContext() {
        return getActivity();
    }

    public <VM extends LifecycleViewModel> VM getViewModel(Class<VM> viewModelClass) {
        return viewModelManager == null ? null : viewModelManager.getViewModel(viewModelClass);
    }

    public <UC extends UseCase> UC obtainUseCase(Class<UC> useCaseClass) {
        UseCaseManager useCases = module != null ? module.getUserCaseManager() : DEFAULT_USE_CASES;
        return useCases.obtainUseCase(useCaseClass);
    }

    public void postEvent(Object event) {
        EventProxy.getDefault().post(event, getContext());
    }

    public void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public void runOnUIThread(Runnable runnable, int delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public void startActivity(Intent intent) {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            getActivity().startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    /** Starts the activity; the callback gets its result code and data. */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        startActivityForResult(intent, viewModelManager.registerResultCallback(callback));
    }
}
