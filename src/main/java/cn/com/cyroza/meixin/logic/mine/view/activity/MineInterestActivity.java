package cn.com.cyroza.meixin.logic.mine.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.MineModule;
import cn.com.cyroza.meixin.logic.mine.viewmodel.MineInterestViewModel;

import com.cyroza.common.base.GBaseActivity;

import app.databinding.MineInterestBinding;

/**
 * The interest picker screen; its logic is MineInterestViewModel, which reads the launch extra
 * Constant.ENTER_INTEREST_FROM (after login, or from the profile page).
 */
public class MineInterestActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineInterestBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_interest);
        MineInterestViewModel viewModel = MineModule.getInstance().getViewModelFactory()
                .createViewModel("mine_interest_vm", MineInterestViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
    }
}
