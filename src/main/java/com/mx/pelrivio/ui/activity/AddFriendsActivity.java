/*
 * Add-friends screen: it builds its layout and an AddFriendsViewModel, and hands the view model a
 * Weibo AuthInfo and SsoHandler for Weibo sign-in. It also adds a header whose search entry opens
 * the user search screen. Weibo authorization replies come back through onActivityResult, which
 * forwards them to the SsoHandler only while the view model's Weibo-click flag is set.
 */
package com.mx.pelrivio.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import app.databinding.ActivityAddFriendsBinding;
import app.databinding.IncludeHeaderAddFriendsBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.share.Constants;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.UserModule;
import com.mx.pelrivio.legacy.view.actvity.IMAddUserSearchActivity;
import com.mx.pelrivio.viewmodel.AddFriendsViewModel;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 添加好友的界面
 */

public class AddFriendsActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener{
    private AddFriendsViewModel addFriendsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAddFriendsBinding binding = DataBindingFactory.setContentView(this,R.layout.activity_add_friends);
        // The view model is created under the tag "add_friends_view_model" with this activity. It
        // is then bound to both the main and header layouts and registered with the view-model
        // manager.
        addFriendsViewModel = UserModule.getInstance().getViewModelFactory().createViewModel("add_friends_view_model",AddFriendsViewModel.class,this);
        // The app key comes from Constants; the redirect URL and scope string are passed to the
        // Weibo SDK as given.
        AuthInfo mAuthInfo = new AuthInfo(this, Constants.getWeiboAppKey(), "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        addFriendsViewModel.setmAuthInfo(mAuthInfo);
        addFriendsViewModel.setmSsoHandler(new SsoHandler(this, mAuthInfo));
        binding.setViewModel(addFriendsViewModel);
        // Inflated without a parent, then attached as a header of the refresh layout's list.
        IncludeHeaderAddFriendsBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.include_header_add_friends,null,false);
        headerBinding.setViewModel(addFriendsViewModel);
        getViewModelManager().addViewModel(addFriendsViewModel);
        headerBinding.searchItem.searchTv.setOnClickListener(this);
        binding.refreshLayout.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.titleBar.setListener(this);
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        // Every title bar action, whatever its kind, goes back.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(mContext,IMAddUserSearchActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag check keeps results from other requests away from the SsoHandler; clearing the
        // flag afterwards means each Weibo click forwards one result.
        if (addFriendsViewModel != null && addFriendsViewModel.isWeiboClick()) {
            addFriendsViewModel.getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            addFriendsViewModel.setWeiboClick(false);
        }
    }
}
