/*
 * New-friends screen: binds a MineNewFriendsViewModel to its layout and adds a search header to
 * the refresh layout's list. The header opens the search screen. The title bar either goes back
 * or, for any other action, opens the add-friends screen.
 */
package com.mx.pelrivio.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import app.databinding.ActivityMineNewFriendsBinding;
import app.databinding.CommonSearchTvLayoutBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.brivotra.MineModule;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.viewmodel.MineNewFriendsViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 新的朋友
 */

public class MineNewFriendsActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMineNewFriendsBinding mineNewFriendsBinding = DataBindingFactory.setContentView(this,R.layout.activity_mine_new_friends);
        MineNewFriendsViewModel mineNewFriendsViewModel = MineModule.getInstance().getViewModelFactory().createViewModel("mine_new_friends_view_model",MineNewFriendsViewModel.class,this);
        mineNewFriendsBinding.setViewModel(mineNewFriendsViewModel);
        mineNewFriendsBinding.titleBar.setListener(this);
        getViewModelManager().addViewModel(mineNewFriendsViewModel);
        // Inflated without a parent, then attached as a list header; clicks on its root go to
        // onClick.
        CommonSearchTvLayoutBinding binding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.common_search_tv_layout,null,false);
        binding.getRoot().setOnClickListener(this);
        mineNewFriendsBinding.refreshLayout.getRefreshableView().addHeaderView(binding.getRoot());
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        // Any other action opens the add friends screen.
        if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        } else {
            startActivity(new Intent(this,AddFriendsActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        // No "searchType" extra is added here, so the search screen reads null for it, unlike the
        // friends list, which passes "friends".
        startActivity(new Intent(this,MineSearchActivity.class));
    }
}
