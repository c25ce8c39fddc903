/*
 * Opens the circle share panel. It inflates the panel layout, gets a view model from the module's
 * factory, hands the view model the share request from the intent, and binds it to the layout.
 */
package com.mx.common.share.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.databinding.CircleShareBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.share.entity.ShareReq;
import com.mx.common.share.CircleShareModule;
import com.mx.common.share.viewmodel.CircleShareViewModel;

/**
 * 圈子分享面板，由圈子主页以 "extra_req" 带着分享请求打开
 */
public class CircleShareActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleShareBinding binding = DataBindingUtil.setContentView(this, R.layout.custom_share_circle);
        CircleShareViewModel viewModel = CircleShareModule.getInstance().getViewModelFactory()
                .createViewModel("circle_share", CircleShareViewModel.class, this);
        // If the intent has no request, this stores null, and every button tap is then ignored,
        // because each command returns early on a null request.
        viewModel.setShareReq((ShareReq) getIntent().getSerializableExtra("extra_req"));
        binding.setViewModel(viewModel);
    }
}
