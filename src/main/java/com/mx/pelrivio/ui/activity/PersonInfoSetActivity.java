/*
 * Person-info settings screen for a user passed in as a serializable UserEntity. It binds
 * PersonInfoSettingModel and listens on EventProxy for two events: a delete-friend event, which
 * asks for confirmation, and a finish event, which closes the screen. Confirming a delete calls
 * the view model, removes the chat conversation through IMSDKManager and sets a refresh flag. On
 * back, the screen returns RESULT_OK either with no data, after a finish event that asked for it,
 * or with a non-empty nickname under "reMark".
 */
package com.mx.pelrivio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityPersonalInfoBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.brivotra.MineModule;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.event.DeleteFriendEvent;
import com.mx.pelrivio.event.FinishPersonInfoActivityEvent;
import com.mx.pelrivio.viewmodel.PersonInfoSettingModel;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置个人信息
 */

public class PersonInfoSetActivity extends GBaseActivity{

    /**
     * Copied from the last finish event; when true, onBackPressed returns RESULT_OK with no data.
     */
    private boolean isResultOk;

    public static void intoPersonInfoSetActivity(Activity oActivity,
                                                 UserEntity userEntity,
                                                 int requestCode){
        // The caller receives the outcome in onActivityResult under requestCode.
        Intent oIntent = new Intent(oActivity,PersonInfoSetActivity.class);
        oIntent.putExtra("user_info",userEntity);
        oActivity.startActivityForResult(oIntent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPersonalInfoBinding binding = (ActivityPersonalInfoBinding) DataBindingFactory.setContentView(this,R.layout.activity_personal_info);
        // The tag "person_info_setting_model" is how showDelDialog and onBackPressed find this
        // view model again.
        PersonInfoSettingModel personInfoSettingModel = MineModule.getInstance().getViewModelFactory().createViewModel("person_info_setting_model",PersonInfoSettingModel.class,this);
        binding.setViewModel(personInfoSettingModel);
        personInfoSettingModel.setUserInfo((UserEntity) getIntent().getSerializableExtra("user_info"));
        getViewModelManager().addViewModel(personInfoSettingModel);
        // Registered here and unregistered in onDestroy, so events reach this screen only between
        // those two points.
        com.mx.engine.event.EventProxy.getDefault().register(this);
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int what, String extra) {
                if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                }
            }
        });
    }
    /**
     * MAIN thread mode delivers the event on the main thread, where showing the dialog is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(DeleteFriendEvent event) {
        showDelDialog();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEventFinish(FinishPersonInfoActivityEvent event) {
        // Set before going back, so onBackPressed already sees the event's choice.
        isResultOk = event.isResultOk();
        onBackPressed();
    }

    private void showDelDialog() {
        // Not cancelable, so the user must pick a button; only the positive button has an action
        // here.
        GCommonDialog dialog = new GCommonDialog.Builder(getContext())
                .setTitle("您将删除该好友，同时删除与该好友的聊天记录")
                .setCancelable(false)
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        PersonInfoSettingModel personInfoSettingModel = (PersonInfoSettingModel) getViewModelManager().findViewModelByTag("person_info_setting_model");
                        personInfoSettingModel.deleteFriend();
                        // Reads the user again from the launch intent; the group id derived from
                        // the user's id names the conversation to delete.
                        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("user_info");
                        String groupSucGId = IMSDKManager.getInstance().getGroupIdBySuc(userEntity.getId());
                        IMSDKManager.getInstance().delConversation(groupSucGId);
                        // Leaves a flag under "refresh_chat_activity" in AppShare for other code
                        // to read.
                        AppShare.set("refresh_chat_activity", true);
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (isResultOk) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent();
            PersonInfoSettingModel personInfoSettingModel = (PersonInfoSettingModel) getViewModelManager().findViewModelByTag("person_info_setting_model");
            String nickName = personInfoSettingModel.getNickName();
            // An empty or null nickname sets no result here.
            if (!TextUtils.isEmpty(nickName)) {
                intent.putExtra("reMark", nickName);
                setResult(RESULT_OK, intent);
            }
        }
        // Each result above is set before this call, so it is in place when the screen closes.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops further events from reaching this instance once it is being
        // destroyed.
        com.mx.engine.event.EventProxy.getDefault().unregister(this);
        super.onDestroy();
    }
}
