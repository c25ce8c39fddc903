package com.mx.framework2.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mx.framework2.viewmodel.LifecycleState;
import com.mx.framework2.viewmodel.ViewModelManager;

/**
 * An activity that hosts framework2 view models: its ViewModelManager follows the activity's
 * lifecycle and receives its activity results.
 */
public class BaseActivity extends FragmentActivity {

    private final ViewModelManager viewModelManager = new ViewModelManager();
    private RunState runState;

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    public RunState getRunState() {
        return runState;
    }

    private void moveTo(RunState state, LifecycleState lifecycleState, Bundle savedInstanceState) {
        runState = state;
        viewModelManager.dispatch(lifecycleState, savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTo(RunState.Created, LifecycleState.Created, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        moveTo(RunState.Started, LifecycleState.Started, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        moveTo(RunState.Resumed, LifecycleState.Resumed, null);
    }

    @Override
    protected void onPause() {
        moveTo(RunState.Paused, LifecycleState.Paused, null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        moveTo(RunState.Stoped, LifecycleState.Stopped, null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        moveTo(RunState.Destroyed, LifecycleState.Destroyed, null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModelManager.onActivityResult(requestCode, resultCode, data);
    }
}
