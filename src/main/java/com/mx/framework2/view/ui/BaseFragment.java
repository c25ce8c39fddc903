package com.mx.framework2.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mx.framework2.viewmodel.LifecycleState;
import com.mx.framework2.viewmodel.ViewModelManager;

/**
 * A fragment that hosts framework2 view models: its ViewModelManager follows the fragment's
 * lifecycle.
 */
public class BaseFragment extends Fragment {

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTo(RunState.Created, LifecycleState.Created, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        moveTo(RunState.Started, LifecycleState.Started, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        moveTo(RunState.Resumed, LifecycleState.Resumed, null);
    }

    @Override
    public void onPause() {
        moveTo(RunState.Paused, LifecycleState.Paused, null);
        super.onPause();
    }

    @Override
    public void onStop() {
        moveTo(RunState.Stoped, LifecycleState.Stopped, null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        moveTo(RunState.Destroyed, LifecycleState.Destroyed, null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModelManager.onActivityResult(requestCode, resultCode, data);
    }
}
