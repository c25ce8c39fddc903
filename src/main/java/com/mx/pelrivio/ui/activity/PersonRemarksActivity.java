/*
 * Lets the user edit a remark for a given UserEntity and hands the saved text back to the screen
 * that started it. Callers use the static helper, which passes the user as a Serializable extra
 * and starts this screen for a result. onCreate binds a view model, gives it that user, and sends
 * it the typed text when the right title-bar text is tapped. The outcome comes back on the event
 * bus: a FinishPersonReMarkActivityEvent sets the result and closes the screen. The bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.mx.pelrivio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.ActivityPersonalReMarkBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.brivotra.MineModule;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.event.FinishPersonReMarkActivityEvent;
import com.mx.pelrivio.viewmodel.PersonInfoReMarkModel;

import org.cyroza.widget.TextLengthLimitWatcher;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonRemarksActivity extends GBaseActivity {
    /**
     * 进入PersonReMarkActivity
     *
     * @param userInfo 用户信息
     */
    public static void intoPersonRemarksActivity(Activity activity, UserEntity userInfo, int request) {
        Intent intent = new Intent(activity, PersonRemarksActivity.class);
        // The key "user_info" must match the one read in onCreate, or the view model gets no user.
        intent.putExtra("user_info", userInfo);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPersonalReMarkBinding oBinding = DataBindingFactory.setContentView(this, R.layout.activity_personal_re_mark);
        // The view model comes from the module's factory under the name
        // "person_info_re_mark_model" and is registered with this activity's view-model manager
        // below.
        final PersonInfoReMarkModel viewModel = MineModule.getInstance().getViewModelFactory().createViewModel("person_info_re_mark_model", PersonInfoReMarkModel.class, this);
        oBinding.setViewModel(viewModel);
        // getSerializableExtra returns null when the extra is absent, so a screen started without
        // the helper hands the view model a null user.
        viewModel.setUserInfo((UserEntity) getIntent().getSerializableExtra("user_info"));
        getViewModelManager().addViewModel(viewModel);
        // The screen must be registered before a save can finish, because receiveEventFinish only
        // runs while it is registered.
        com.mx.engine.event.EventProxy.getDefault().register(this);

        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Going back does not save the remark.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Saving goes to the view model with the field's current text, and the screen
                    // stays open until the finish event arrives.
                    viewModel.reMark(oBinding.etRemark.getText().toString());
                }
            }
        });

        // The remark field is capped by TextLengthLimitWatcher with a limit of 10.
        oBinding.etRemark.addTextChangedListener(new TextLengthLimitWatcher(oBinding.etRemark, 10, mContext));
    }

    /**
     * 处理FinishPersonReMarkActivityEvent
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEventFinish(FinishPersonReMarkActivityEvent event) {
        // When the event does not report success, no result is set, so the caller gets
        // RESULT_CANCELED.
        if (event.isResultOk()) {
            Intent intent = new Intent();
            intent.putExtra("reMark", event.getReMarkName());
            setResult(RESULT_OK, intent);
        }
        // The screen closes in both cases, after any result has been set.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The screen unregisters before super.onDestroy so no finish event reaches a destroyed
        // activity.
        com.mx.engine.event.EventProxy.getDefault().unregister(this);
        super.onDestroy();
    }
}
