package com.mx.framework2.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.mx.framework2.view.ui.ActivityResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The view models of one host. Each added view model is brought up to the host's current state
 * and then follows the host's lifecycle.
 */
public class ViewModelManager {

    /** Request codes handed to ActivityResultCallbacks start here, above the app's own codes. */
    private static final int FIRST_CALLBACK_REQUEST = 0x7000;

    private final List<LifecycleViewModel> viewModels = new ArrayList<>();
    private final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();
    private int nextRequestCode = FIRST_CALLBACK_REQUEST;
    private LifecycleState state;
    private Bundle savedInstanceState;

    public void addViewModel(LifecycleViewModel viewModel) {
        viewModel.setViewModelManager(this);
        viewModels.add(viewModel);
        if (state == null || state == LifecycleState.Destroyed) {
            return;
        }
        viewModel.dispatch(LifecycleState.Created, savedInstanceState);
        if (state.getValue() >= LifecycleState.Started.getValue() && state.getValue() < LifecycleState.Stopped.getValue()) {
            viewModel.dispatch(LifecycleState.Started, null);
        }
        if (state == LifecycleState.Resumed) {
            viewModel.dispatch(LifecycleState.Resumed, null);
        }
    }

    @SuppressWarnings("unchecked")
    public <VM extends LifecycleViewModel> VM getViewModel(Class<VM> viewModelClass) {
        for (LifecycleViewModel viewModel : viewModels) {
            if (viewModelClass.isInstance(viewModel)) {
                return (VM) viewModel;
            }
        }
        return null;
    }

    public LifecycleViewModel findViewModelByTag(String tag) {
        for (LifecycleViewModel viewModel : viewModels) {
            if (tag != null && tag.equals(viewModel.getTag())) {
                return viewModel;
            }
        }
        return null;
    }

    public LifecycleState getLifecycleState() {
        return state;
    }

    int registerResultCallback(ActivityResultCallback callback) {
        int requestCode = nextRequestCode++;
        resultCallbacks.put(requestCode, callback);
        return requestCode;
    }

    public void dispatch(LifecycleState state, Bundle savedInstanceState) {
        this.state = state;
        if (state == LifecycleState.Created) {
            this.savedInstanceState = savedInstanceState;
        }
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.dispatch(state, savedInstanceState);
        }
        if (state == LifecycleState.Destroyed) {
            viewModels.clear();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            resultCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
