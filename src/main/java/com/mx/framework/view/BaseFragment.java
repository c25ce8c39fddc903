/*
 * Does for a fragment what BaseActivity does for an activity: its ViewModelManager gets the
 * fragment's create, start, resume, pause, stop, destroy, saved state and activity result calls.
 * They arrive after the platform's step on the way up and before it on the way down. No result
 * listeners are kept here, so results reach only the view models.
 */
package com.mx.framework.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework.viewmodel.ViewModelManager;

/**
 * A fragment that hosts view models: its ViewModelManager follows the fragment's lifecycle.
 */
public class BaseFragment extends Fragment {

    private final ViewModelManager viewModelManager = new ViewModelManager();

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    public RunState getRunState() {
        return viewModelManager.getRunState();
    }

    /**
     * Returns the first view model added to this fragment's manager that is an instance of the
     * class, subclasses included, or null when there is none.
     */
    public <VM extends ViewModel> VM getViewModel(Class<VM> viewModelClass) {
        return viewModelManager.getViewModel(viewModelClass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelManager.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModelManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModelManager.onResume();
    }

    @Override
    public void onPause() {
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        viewModelManager.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        viewModelManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModelManager.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of startActivityForResult calls made through this fragment arrive here,
        // including those started by a view model hosted by this fragment.
        viewModelManager.onActivityResult(requestCode, resultCode, data);
    }
}
