/*
 * Holds a screen part's links to its module, to its host activity or fragment, and to the
 * ViewModelManager it was added to. It gives subclasses lifecycle hooks, plus helpers that work
 * through those links. ViewModelFactory sets the links with attach, and ViewModelManager sets the
 * manager and drives the hooks. Use cases come from the module's UseCaseManager, and asking for it
 * starts the module on first use.
 */
package com.mx.framework.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mx.framework.Module;
import com.mx.framework.model.UseCase;
import com.mx.framework.model.UseCaseManager;
import com.mx.framework.view.BaseActivity;
import com.mx.framework.view.RunState;

/**
 * Logic of one screen part. A ViewModelFactory ties it to its host activity or fragment and its
 * module; the host's ViewModelManager drives its lifecycle.
 */
public abstract class ViewModel {

    /**
     * Shared by every view model created without a module, and static, so those use cases stay
     * open for the life of the process.
     */
    private static final UseCaseManager DEFAULT_USE_CASES = new UseCaseManager();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private String tag;
    private Module module;
    private BaseActivity activity;
    private Fragment fragment;
    private ViewModelManager viewModelManager;

    void attach(String tag, Module module, BaseActivity activity, Fragment fragment) {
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

    protected void onLoadData() {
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

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public BaseActivity getActivity() {
        // A fragment-hosted view model asks the fragment each time, so this is null while the
        // fragment is not attached. The cast fails if the fragment's activity is not a
        // BaseActivity.
        if (activity == null && fragment != null) {
            return (BaseActivity) fragment.getActivity();
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public RunState getRunState() {
        // This is the activity's state even for a view model hosted by a fragment, and it is null
        // before the activity's onCreate.
        return getActivity().getRunState();
    }

    /** The view model of the given class registered with the same host. */
    public <VM extends ViewModel> VM getViewModel(Class<VM> viewModelClass) {
        // Null until the view model has been added to a manager.
        return viewModelManager == null ? null : viewModelManager.getViewModel(viewModelClass);
    }

    public <UC extends UseCase> UC obtainUseCase(Class<UC> useCaseClass) {
        UseCaseManager useCases = module != null ? module.getUserCaseManager() : DEFAULT_USE_CASES;
        return useCases.obtainUseCase(useCaseClass);
    }

    public void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public void runOnUIThread(Runnable runnable, int delayMillis) {
        // This always posts to the main looper, so even when called on the UI thread the runnable
        // runs later, not inline.
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public void finish() {
        getActivity().finish();
    }

    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    public void startActivity(Intent intent) {
        // Starting through the fragment routes the result to the fragment's onActivityResult, and
        // from there to the fragment's view models.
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
}
