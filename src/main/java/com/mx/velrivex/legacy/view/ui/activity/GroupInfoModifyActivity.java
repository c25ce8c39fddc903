/*
 * Hosts one group-edit fragment inside a title-bar screen, chosen by the integer "type" extra:
 * category, name or icon. Only name mode has submit logic here. The title bar's right text reads
 * the fragment's static newGroupName, strips spaces, checks it for emptiness, no change and
 * sensitive words, then sends it through the V2 update call. On success the result and a broadcast
 * go back to the caller. Type codes 4 to 7 and the default of 0 add no fragment in onCreate.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.ConfigSyncManager;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.model.bean.GroupInfoModifySendBean;
import com.mx.velrivex.legacy.view.ui.fragment.ModifyGroupImageFragment;
import com.mx.velrivex.legacy.view.ui.fragment.ModifyGroupNameFragment;
import com.mx.velrivex.legacy.view.ui.fragment.ModifyGroupTypeFragment;
import com.mx.velrivex.model.CircleService;

import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

public class GroupInfoModifyActivity extends GBaseActivity {

    /**
     * Values expected in the "type" extra. A missing extra reads as 0.
     */
    public static final int MODIFY_GROUP_TYPE = 1;
    public static final int MODIFY_GROUP_NAME = 2;
    public static final int MODIFY_GROUP_IMAGE = 3;
    public static final int GROUP_NOTICE = 4;
    public static final int NEW_GROUP_NOTICE = 5;
    public static final int GROUP_NOTICE_DETAIL = 6;
    public static final int EDIT_GROUP_NOTICE = 7;

    private int type;
    private TextView mTvTitle, mTvDone;
    private GCommonTitleBar mUpdateInfoTitleBar;
    private String groupId;
    /**
     * Stays empty unless the intent carries "oldGroupName".
     */
    private String oldGroupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before super.onCreate and setContentView, because a window feature cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_info);
        // initParam must run first, because the branch below depends on type and modifyGroupName
        // needs groupId.
        initParam();
        initView();
        if (type == MODIFY_GROUP_TYPE) {
            mTvTitle.setText("修改圈子分类");
            ModifyGroupTypeFragment modifyGroupTypeFragment = new ModifyGroupTypeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.linear_content, modifyGroupTypeFragment, "group_type");
            transaction.commit();
        } else if (type == MODIFY_GROUP_NAME) {
            mTvTitle.setText("修改圈子名称");

            TextView tvDone = mUpdateInfoTitleBar.getRightTextView();
            tvDone.setText("完成");
            // Reveals the right text that initView hid.
            tvDone.setVisibility(View.VISIBLE);

            ModifyGroupNameFragment modifyGroupNameFragment = new ModifyGroupNameFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Without "oldGroupName", oldGroupName stays "", so any non-empty name is sent.
            if (getIntent().hasExtra("oldGroupName")) {
                oldGroupName = getIntent().getStringExtra("oldGroupName");
                // Hands all intent extras, including the old name, to the fragment as its
                // arguments.
                modifyGroupNameFragment.setArguments(getIntent().getExtras());
            }
            transaction.replace(R.id.linear_content, modifyGroupNameFragment, "group_name");
            transaction.commit();

            // Set after initView, so name mode gets its own handling of the back button, which
            // also hides the keyboard, and of the done text.
            mUpdateInfoTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    switch (action) {
                        case GCommonTitleBar.ACTION_LEFT_BUTTON:
                            hintKeyBoard();
                            onBackPressed();
                            break;
                        case GCommonTitleBar.ACTION_RIGHT_TEXT:
                            // Disabled first to block double submits. Each path that keeps the
                            // screen open enables it again, or the request callbacks do.
                            setSubmitButtonEnable(false);
                            // Every space is removed, not just leading and trailing ones. For
                            // example, " My Group " becomes "MyGroup", and that stripped form is
                            // the one compared and sent.
                            String newGroupName = ModifyGroupNameFragment.newGroupName.replaceAll(" ", "");
                            if (TextUtils.isEmpty(newGroupName)) {
                                GCommonToast.show(GroupInfoModifyActivity.this, "内容不能为空！");
                                setSubmitButtonEnable(true);
                            } else if (oldGroupName.replaceAll(" ", "").equals(newGroupName)) {
                                hintKeyBoard();
                                onBackPressed();
                            } else {
                                // The first sensitive word found is quoted back to the user, and
                                // the request is skipped.
                                String key = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(newGroupName);
                                if (!TextUtils.isEmpty(key)) {
                                    GCommonToast.show(GroupInfoModifyActivity.this, "您编辑的内容带有敏感词“" + key + "”等，请修改后重新发布！！");
                                    setSubmitButtonEnable(true);
                                    return;
                                }
                                modifyGroupName(newGroupName);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        } else if (type == MODIFY_GROUP_IMAGE) {
            mTvTitle.setText("修改圈子头像");

            TextView tvDone = mUpdateInfoTitleBar.getRightTextView();
            tvDone.setText("提交");
            tvDone.setVisibility(View.VISIBLE);

            ModifyGroupImageFragment modifyGroupImageFragment = new ModifyGroupImageFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adds only the fragment. No submit handler for the shown text is set in this
            // activity.
            transaction.replace(R.id.linear_content, modifyGroupImageFragment, "group_image");
            transaction.commit();
        }
    }

    private void initParam() {
        Intent intent = getIntent();
        // Reads the mode. groupId stays null when the caller omits it.
        type = intent.getIntExtra("type", 0);
        if (intent.hasExtra("groupId")){
            groupId = intent.getStringExtra("groupId");
        }
    }

    private void initView() {
        mUpdateInfoTitleBar = (GCommonTitleBar) findViewById(R.id.tbar_update_group_info);
        mTvDone = mUpdateInfoTitleBar.getRightTextView();
        // Hidden by default. Name and image modes make it visible again.
        mTvDone.setVisibility(View.GONE);
        mTvTitle = mUpdateInfoTitleBar.getCenterTextView();
        mUpdateInfoTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置提交按钮是否可用
     */
    private void setSubmitButtonEnable(boolean enable) {
        if (enable) {
            mTvDone.setEnabled(true);
            mTvDone.setTextColor(getResources().getColor(R.color.im_color_666666));
        } else {
            mTvDone.setEnabled(false);
            mTvDone.setTextColor(getResources().getColor(R.color.im_color_999999));
        }
    }

    /**
     * Sends a V2 update bean that sets only the name. A plain result with newGroupName goes back
     * to the caller only when the change is not held for review.
     */
    private void modifyGroupName(final String newGroupName) {

        CircleService groupApiClient=ServiceFactory.getInstance().createV2Service(CircleService.class);
        GroupInfoModifySendBean bean=new GroupInfoModifySendBean();
        bean.setName(newGroupName);
        groupApiClient.updateGroupDetailInfoV2(groupId,bean).enqueue(new ApiCallback<MResponse>(){
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                setSubmitButtonEnable(true);
                hintKeyBoard();
                // When audit-first is on, the new name is pending, so RESULT_OK is not set and the
                // caller keeps its old name.
                if(ConfigSyncManager.instance().isAuditFirst()){
                    GCommonToast.show(GroupInfoModifyActivity.this, "你修改的内容，已经提交审核，审核成功后将会自动展示新内容");
                }else{
                    GCommonToast.show(GroupInfoModifyActivity.this, "修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("newGroupName", newGroupName);
                    setResult(RESULT_OK, intent);
                }
                // Sent in both branches so listeners can refresh the group, and the screen then
                // closes.
                Intent intent = new Intent();
                intent.setAction("action_group_member_change");
                sendBroadcast(intent);
                finish();
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                setSubmitButtonEnable(true);
                // HTTP-style codes get their own messages: 422 for a name already in use and 403
                // for a failed audit. Any other code shows the server's message.
                if(errorCode == 422){
                    GCommonToast.show(GroupInfoModifyActivity.this, "该圈子名称已被占用，请重新输入");
                }else if(errorCode == 403){
                    GCommonToast.show(GroupInfoModifyActivity.this, "该圈子审核未通过！");
                }else{
                        GCommonToast.show(GroupInfoModifyActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                setSubmitButtonEnable(true);
                GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    private void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists. Otherwise nothing is done.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
