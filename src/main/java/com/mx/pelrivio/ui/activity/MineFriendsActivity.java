/*
 * My-friends list screen. onCreate builds the layout, creates MineFriendsViewModel with this
 * activity as its callback, and adds a search header and a 50dp footer around the refresh layout's
 * list. When the view model reports loaded data through getDataSuccess, the side bar is filled
 * with the letter groups in use. Touching a letter scrolls the list to the first friend under it,
 * offset past the header views.
 */
package com.mx.pelrivio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.ActivityMineFriendsBinding;
import app.databinding.IncludeMineFriendsFooterBinding;
import app.databinding.IncludeMineFriendsHeaderBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.ScreenUtils;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.brivotra.MineModule;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.viewmodel.MineFriendsViewModel;
import com.mx.pelrivio.viewmodel.viewbean.MineFriendsItemViewBean;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

/**
 * 我的好友
 */

public class MineFriendsActivity extends GBaseActivity implements View.OnClickListener,
        MineFriendsViewModel.OnMineFriendsViewModelCallback, GCommonTitleBar.OnTitleBarListener,
        SideBarNew.OnTouchingLetterChangedListener {
    /**
     * Kept as a field because the side-bar and data callbacks read the list and the side bar after
     * onCreate.
     */
    private ActivityMineFriendsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingFactory.setContentView(this,R.layout.activity_mine_friends);
        MineFriendsViewModel viewModel = MineModule.getInstance().getViewModelFactory().createViewModel("mine_friends_view_model",MineFriendsViewModel.class,this);
        // Routes the view model's getDataSuccess reports to this activity.
        viewModel.setListener(this);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
        IncludeMineFriendsHeaderBinding headerBinding = DataBindingFactory.inflate(this,R.layout.include_mine_friends_header);
        headerBinding.setViewModel(viewModel);
        headerBinding.commonSearchTv.getRoot().setOnClickListener(this);
        binding.refreshLayout.getRefreshableView().addHeaderView(headerBinding.getRoot());
        IncludeMineFriendsFooterBinding footerBinding = DataBindingFactory.inflate(this,R.layout.include_mine_friends_footer);
        footerBinding.setViewModel(viewModel);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 50));
        footerBinding.getRoot().setLayoutParams(p);
        binding.refreshLayout.getRefreshableView().addFooterView(footerBinding.getRoot());
        binding.titleBar.setListener(this);
        binding.sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        // Any other title bar action opens the add friends screen.
        if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        } else {
            startActivity(new Intent(this,AddFriendsActivity.class));
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = 0;
        // These are the list's own rows, without the header views, so index 0 is the first friend.
        List<MineFriendsItemViewBean> items = binding.refreshLayout.getItems();
        boolean isSearched = false;
        for (int i = 0,length = items.size(); i < length; i++) {
            // TextUtils.equals tolerates null on either side. The scan stops at the first match,
            // so later friends with the same letter are skipped.
            if (TextUtils.equals(s, items.get(i).firstLetter)) {
                isSearched = true;
                position = i;
                break;
            }
        }
        // With no match, the list stays where it is. Example: with one header and the first "C"
        // friend at index 4, the list scrolls to adapter position 5, since the header views take
        // the first slots.
        if (isSearched) {
            // 滑动到首次出现的位置
            binding.refreshLayout.getRefreshableView().scrollToPosition(position +
                    binding.refreshLayout.getRefreshableView().getHeadersCount());
        }
    }

    @Override
    public void getDataSuccess(List<String> usedGroup) {
        // The side bar shows exactly the groups the view model reports, in the order it reports
        // them.
        binding.sideBar.setIndexArray(usedGroup.toArray(new String[usedGroup.size()]));
    }

    @Override
    public void onClick(View v) {
        // Tells the search screen to search friends via the "searchType" extra.
        Intent oIntent = new Intent(this,MineSearchActivity.class);
        oIntent.putExtra("searchType", "friends");
        startActivity(oIntent);
    }
}
