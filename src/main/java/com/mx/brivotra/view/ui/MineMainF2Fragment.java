/*
 * Builds the "mine" tab. It inflates its data-binding layout and creates two view models from the
 * MineModule factory: one for the order counts and entries, and one for the user header. It
 * registers both with the fragment's view model manager and binds them to the main layout and the
 * nested top layout. It then wires the title bar.
 */
package com.mx.brivotra.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.view.activity.SettingActivity;
import com.mx.brivotra.MineModule;

import com.mx.brivotra.viewmodel.MineTopViewModel;
import com.mx.brivotra.viewmodel.MineViewModel;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseFragment;
import org.cyroza.widget.GCommonTitleBar;

import app.databinding.MineMainF2FragmentBinding;

/**
 * The "mine" tab of the main screen: the user header (MineTopViewModel) over the order counts
 * and entries (MineViewModel).
 */
public class MineMainF2Fragment extends GBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from DataBindingFactory, not from the passed inflater or container.
        MineMainF2FragmentBinding binding = DataBindingFactory.inflate(getContext(), R.layout.fragment_mine_main_f2);
        // Each view model is created under its own key, "mine_main_vm" and "mine_main_top_vm", so
        // the two do not collide in the factory.
        MineViewModel viewModel = MineModule.getInstance().getViewModelFactory()
                .createViewModel("mine_main_vm", MineViewModel.class, this);
        MineTopViewModel topViewModel = MineModule.getInstance().getViewModelFactory()
                .createViewModel("mine_main_top_vm", MineTopViewModel.class, this);
        // Both are added to the fragment's view model manager, so they follow the fragment's
        // lifecycle.
        getViewModelManager().addViewModel(viewModel);
        getViewModelManager().addViewModel(topViewModel);
        binding.setViewModel(viewModel);
        // The header has its own nested binding, so the top view model is set there and not on the
        // outer binding.
        binding.topBinding.setViewModel(topViewModel);
        // a tab has nothing to go back to; the title bar's right word opens the settings
        binding.topBinding.titleBar.getLeftImageButton().setVisibility(View.GONE);
        binding.topBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String text) {
                // Other title bar actions are ignored.
                if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
            }
        });
        return binding.getRoot();
    }
}
