/*
 * Keeps one host's view models in the order they were added, records the host's latest lifecycle
 * state and keeps the bundle from onCreate for view models added later. Each lifecycle method sets
 * the state first and then calls every view model. It loops over a copy of the list, so a callback
 * may add view models. A view model added that way is brought up to the new state by addViewModel
 * and is not called a second time.
 */
package com.mx.framework.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import com.mx.framework.view.RunState;

import java.util.ArrayList;
import java.util.List;

/**
 * The view models of one host. Each added view model is brought up to the host's current state
 * and then follows the host's lifecycle.
 */
public class ViewModelManager {

    private final List<ViewModel> viewModels = new ArrayList<>();
    private RunState state;
    private Bundle savedInstanceState;

    public void addViewModel(ViewModel viewModel) {
        viewModel.setViewModelManager(this);
        viewModels.add(viewModel);
        // Before the host's onCreate nothing is called, because onCreate will reach this view
        // model later. After onDestroy the view model is only stored.
        if (state == null || state == RunState.Destroyed) {
            return;
        }
        viewModel.onCreate(savedInstanceState);
        viewModel.onLoadData();
        // Catch-up example: a view model added while Paused gets onCreate, onLoadData and onStart
        // but no onResume. One added while Stoped gets only onCreate and onLoadData.
        if (state.ordinal() >= RunState.Started.ordinal() && state.ordinal() < RunState.Stoped.ordinal()) {
            viewModel.onStart();
        }
        if (state == RunState.Resumed) {
            viewModel.onResume();
        }
    }

    @SuppressWarnings("unchecked")
    public <VM extends ViewModel> VM getViewModel(Class<VM> viewModelClass) {
        // The first match in adding order wins, and an instance of a subclass matches its parent
        // class.
        for (ViewModel viewModel : viewModels) {
            if (viewModelClass.isInstance(viewModel)) {
                return (VM) viewModel;
            }
        }
        return null;
    }

    public ViewModel findViewModelByTag(String tag) {
        for (ViewModel viewModel : viewModels) {
            // A null tag matches nothing.
            if (tag != null && tag.equals(viewModel.getTag())) {
                return viewModel;
            }
        }
        return null;
    }

    public RunState getRunState() {
        return state;
    }

    private List<ViewModel> snapshot() {
        return new ArrayList<>(viewModels);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Kept so that view models added later get the same bundle in their onCreate.
        this.savedInstanceState = savedInstanceState;
        state = RunState.Created;
        for (ViewModel viewModel : snapshot()) {
            viewModel.onCreate(savedInstanceState);
            viewModel.onLoadData();
        }
    }

    public void onStart() {
        state = RunState.Started;
        for (ViewModel viewModel : snapshot()) {
            viewModel.onStart();
        }
    }

    public void onResume() {
        state = RunState.Resumed;
        for (ViewModel viewModel : snapshot()) {
            viewModel.onResume();
        }
    }

    public void onPause() {
        state = RunState.Paused;
        for (ViewModel viewModel : snapshot()) {
            viewModel.onPause();
        }
    }

    public void onStop() {
        state = RunState.Stoped;
        for (ViewModel viewModel : snapshot()) {
            viewModel.onStop();
        }
    }

    public void onDestroy() {
        state = RunState.Destroyed;
        for (ViewModel viewModel : snapshot()) {
            viewModel.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ViewModel viewModel : snapshot()) {
            viewModel.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (ViewModel viewModel : snapshot()) {
            viewModel.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ViewModel viewModel : snapshot()) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
