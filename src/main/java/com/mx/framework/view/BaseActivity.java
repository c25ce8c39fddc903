/*
 * Hosts a ViewModelManager and passes each lifecycle callback, the saved state and each activity
 * result on to it, so view models added through getViewModelManager() follow this activity. On the
 * way up (create, start, resume) the view models are called after the platform's own step. On the
 * way down (pause, stop, destroy) they are called before it, so their teardown runs ahead of the
 * activity's. An activity result goes first to a one-shot listener registered for its request code
 * and then to every view model.
 */
package com.mx.framework.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.mx.framework.viewmodel.ViewModelManager;

/**
 * An activity that hosts view models: its ViewModelManager follows the activity's lifecycle.
 */
public class BaseActivity extends FragmentActivity {

    /** Receives the result of an activity started for the request code it was registered for. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final ViewModelManager viewModelManager = new ViewModelManager();
    /**
     * Listeners are keyed by request code, so a later registration for the same code replaces the
     * earlier one.
     */
    private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();

    public void registerActivityResultListener(int requestCode, ActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    /** Shows the screen's loading dialog; screens that have one override this. */
    public void showLoadingDialog() {
    }

    public void dismissLoadingDialog() {
    }

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    public RunState getRunState() {
        return viewModelManager.getRunState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModelManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModelManager.onResume();
    }

    @Override
    protected void onPause() {
        // By the time the view models run, the manager's state is already Paused, while the
        // activity's own pause has not yet run.
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        viewModelManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        viewModelManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModelManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        viewModelManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is removed before it is called, so it fires only once, and it may register
        // itself again for the next result. The view models get the result whether or not a
        // listener took it.
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode, data);
        }
        viewModelManager.onActivityResult(requestCode, resultCode, data);
    }
}
