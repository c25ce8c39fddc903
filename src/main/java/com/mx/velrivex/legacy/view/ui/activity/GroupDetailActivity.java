/*
 * Shows one group's details and opens the screens that edit them. onCreate reads groupId and wires
 * the rows, and onResume fetches the group info. The success callback stores that info in
 * groupInfo and fills the views. groupInfo is the shared state: clicks other than back do nothing
 * until it loads, and isOwner reads it to set both the owner-only arrows and which edit rows
 * respond.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.im.history.model.bean.GroupInfoBean;
import com.mx.velrivex.model.CircleService;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 圈子详情：头像、名称、简介、成员数；进入成员列表，圈主可改名称、头像、简介，成员可改自己的群昵称。
 * 参数 groupId（activityId 可选）
 */
public class GroupDetailActivity extends GBaseActivity implements View.OnClickListener {

    private String groupId;
    private GroupInfoBean.GroupInfo groupInfo;
    private SimpleDraweeView iconView;
    private TextView nameView;
    private TextView introView;
    private TextView memberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // This id is read once, and every request and every launched edit screen reuses it.
        groupId = getIntent().getStringExtra("groupId");
        iconView = (SimpleDraweeView) findViewById(R.id.iv_group_detail_icon);
        nameView = (TextView) findViewById(R.id.tv_group_detail_name);
        introView = (TextView) findViewById(R.id.tv_group_detail_intro);
        memberView = (TextView) findViewById(R.id.tv_group_detail_members);
        findViewById(R.id.iv_group_detail_back).setOnClickListener(this);
        findViewById(R.id.rl_group_detail_members).setOnClickListener(this);
        findViewById(R.id.rl_group_detail_name).setOnClickListener(this);
        findViewById(R.id.rl_group_detail_icon).setOnClickListener(this);
        findViewById(R.id.rl_group_detail_intro).setOnClickListener(this);
        findViewById(R.id.rl_group_detail_nickname).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes changes made in the edit screens show when the user comes
        // back.
        loadGroupInfo();
    }

    private void loadGroupInfo() {
        showLoadingDialog();
        // The loading dialog shown just before is dismissed in each of the three callbacks.
        ServiceFactory.getInstance().createV2Service(CircleService.class).getGroupDetailInfoUnCheckV2(groupId)
                .enqueue(new ApiCallback<GroupInfoBean>() {
                    @Override
                    protected void onSuccess(Response<GroupInfoBean> response, Retrofit retrofit) {
                        dismissLoadingDialog();
                        // A response with no body or no data closes the dialog and keeps whatever
                        // was shown before.
                        if (response.body() != null && response.body().data != null) {
                            groupInfo = response.body().data;
                            showGroupInfo();
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        dismissLoadingDialog();
                        // Server errors show the server's message, while transport failures below
                        // show the generic network text.
                        GCommonToast.show(GroupDetailActivity.this, message);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoadingDialog();
                        GCommonToast.show(GroupDetailActivity.this, getString(R.string.comm_request_network_unavaliable));
                    }
                });
    }

    private void showGroupInfo() {
        GImageLoader.displayUrl(this, iconView, groupInfo.icon);
        nameView.setText(groupInfo.name);
        // A null or empty introduction falls back to the default text.
        introView.setText(TextUtils.isEmpty(groupInfo.introduction) ? getString(R.string.im_group_default_introduction) : groupInfo.introduction);
        memberView.setText(String.valueOf(groupInfo.memberQuantity));
        ((TextView) findViewById(R.id.tv_group_detail_nickname)).setText(groupInfo.groupNickname);
        // The same visibility goes to all three arrows, so non-owners see the name, icon and
        // introduction rows without the edit cue.
        int ownerOnly = isOwner() ? View.VISIBLE : View.GONE;
        findViewById(R.id.iv_group_detail_name_arrow).setVisibility(ownerOnly);
        findViewById(R.id.iv_group_detail_icon_arrow).setVisibility(ownerOnly);
        findViewById(R.id.iv_group_detail_intro_arrow).setVisibility(ownerOnly);
    }

    private boolean isOwner() {
        // The check is false with no info loaded or no login. Otherwise it compares the user id
        // string with createrId turned into a string.
        return groupInfo != null && GomeUser.user().isLogined()
                && GomeUser.user().getUserId().equals(String.valueOf(groupInfo.createrId));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_group_detail_back) {
            finish();
            return;
        }
        // This guards every branch below, all of which read groupInfo.
        if (groupInfo == null) {
            return;
        }
        if (id == R.id.rl_group_detail_members) {
            Intent intent = new Intent(this, GroupMemberListActivity.class);
            intent.putExtra(GroupMemberListActivity.GROUP_ID, groupId);
            intent.putExtra(GroupMemberListActivity.GROUP_NAME, groupInfo.name);
            intent.putExtra(GroupMemberListActivity.GROUP_URL, groupInfo.icon);
            // The member list is told whether the current user owns the group.
            intent.putExtra(GroupMemberListActivity.IS_ADMIN, isOwner());
            intent.putExtra(GroupMemberListActivity.FRAGMENT_TYPE, GroupMemberListActivity.GROUP_LIST);
            startActivity(intent);
        } else if (id == R.id.rl_group_detail_name && isOwner()) {
            startActivity(new Intent(this, GroupInfoModifyActivity.class).putExtra("groupId", groupId)
                    .putExtra("type", GroupInfoModifyActivity.MODIFY_GROUP_NAME).putExtra("oldGroupName", groupInfo.name));
        } else if (id == R.id.rl_group_detail_icon && isOwner()) {
            startActivity(new Intent(this, GroupHeadPortraitActivity.class).putExtra("groupId", groupId).putExtra("oldGroupIcon", groupInfo.icon)
                    .putExtra(GroupHeadPortraitActivity.REQUEST_ICON_FROM_WHERE, GroupHeadPortraitActivity.REQUEST_ICON_FROM_GROUP_DETAIL));
        } else if (id == R.id.rl_group_detail_intro && isOwner()) {
            startActivity(new Intent(this, GroupDetailIntroModifyActivity.class).putExtra("groupId", groupId)
                    .putExtra("oldIntro", groupInfo.introduction));
        } else if (id == R.id.rl_group_detail_nickname) {
            startActivity(new Intent(this, GroupNickNameModifyActivity.class).putExtra("groupId", groupId).putExtra("oldNickName", groupInfo.groupNickname));
        }
    }
}
