/*
 * Backs a friend's settings screen. It shows the friend's name and a gender-dependent recommend
 * text, opens the remark editor and the recommend screen, and deletes the friend. setUserInfo must
 * run first, because the remark and recommend clicks need a nonzero userId and a non-empty name. A
 * remark edit returns through onActivityResult under REQUEST_REMARK, which updates the shown name
 * and the stored entity. Deleting takes two steps: the delete button only posts DeleteFriendEvent,
 * while deleteFriend sends the request and posts FinishPersonInfoActivityEvent on success.
 */
package com.mx.pelrivio.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.DeleteFriendEvent;
import com.mx.pelrivio.event.FinishPersonInfoActivityEvent;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.ui.activity.PersonRemarksActivity;
import com.mx.pelrivio.ui.activity.RecommendFriendActivity;

public class PersonInfoSettingModel extends GBaseLifecycleViewModel {

    /**
     * This request code links the remark editor launch to the check in onActivityResult.
     */
    private static final int REQUEST_REMARK = 1000;

    private String nickName;
    private long userId;
    private UserEntity user;
    private String recommendContent;
    private String facePicUrl;
    private String userNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String getNickName() {
        return nickName;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * 点击事件command
     *
     * @return OnClickCommand
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int resId) {
                switch (resId) {
                    case R.id.rl_person_re_mark:
                        if (userId != 0 && !TextUtils.isEmpty(nickName)) {
                            // Passes the whole entity under "user_info", so the editor gets the
                            // same object this model holds.
                            Intent intent = new Intent(getContext(), PersonRemarksActivity.class).putExtra("user_info", user);
                            startActivityForResult(intent, REQUEST_REMARK);
                        }
                        break;
                    case R.id.rl_person_recommend:
                        if (userId != 0 && !TextUtils.isEmpty(nickName)) {
                            // Sends the plain nickname rather than the remark, together with the
                            // id and avatar URL.
                            startActivity(new Intent(getContext(), RecommendFriendActivity.class)
                                    .putExtra("userId", userId)
                                    .putExtra("nick", userNickname)
                                    .putExtra("icon", facePicUrl));
                        }
                        break;
                    case R.id.btn_delete_friend:
                        // This does not delete anything itself; it posts an event, and whoever
                        // handles it is expected to call deleteFriend.
                        DeleteFriendEvent deleteFriendEvent = new DeleteFriendEvent();
                        postEvent(deleteFriendEvent);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 设置user信息
     *
     * @param userInfo 好友用户信息
     */
    public void setUserInfo(UserEntity userInfo) {
        this.user = userInfo;
        String recommend = getContext().getResources().getString(com.mx.pay.R.string.person_info_setting_recommend);
        // Defaults to "他" before the entity is checked, so a null userInfo keeps this text.
        recommendContent = String.format(recommend, "他");

        if (userInfo != null) {
            // The remark takes precedence, and an empty remark falls back to the nickname.
            nickName = userInfo.getReMarkName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userInfo.getNickname();
            }
            userId = userInfo.getId();
            facePicUrl = userInfo.getFacePicUrl();
            userNickname = userInfo.getNickname();

            int mSex = userInfo.getGender();
            // Gender 1 formats with "她" and gender 2 with "他"; any other value keeps the default
            // set above.
            if (mSex == 1) {
                recommendContent = String.format(recommend, "她");
            } else if (mSex == 2) {
                recommendContent = String.format(recommend, "他");
            }

        }

    }

    public void deleteFriend() {
        // A userId of 0 means no user has been set, so nothing is sent and no dialog appears.
        if (userId != 0) {
            FriendsManager.getInstance().delFriend(userId, new SubscriberResult<Long>() {
                @Override
                public void onSuccess(Long data) {
                    FinishPersonInfoActivityEvent finishPersonInfoActivityEvent = new FinishPersonInfoActivityEvent();
                    finishPersonInfoActivityEvent.setResultOk(true);
                    postEvent(finishPersonInfoActivityEvent);
                    dismissLoadingDialog();
                }

                @Override
                public void onError(int rCode, String msg) {
                    getActivityProxy().showToast(msg);
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Throwable e) {
                    e.printStackTrace();
                    getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_request_network_unavaliable));
                    dismissLoadingDialog();
                }

            });
            // The dialog is shown after the request is issued, and every callback path dismisses
            // it.
            getActivityProxy().showLoadingDialog();
        }
    }


    private void dismissLoadingDialog() {
        getActivityProxy().dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the remark screen that carry data update the name. An empty or missing
        // "reMark" extra falls back to the nickname.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REMARK && data != null) {
            String reMark = data.getStringExtra("reMark");
            this.nickName = TextUtils.isEmpty(reMark) ? userNickname : reMark;
            if (user != null) {
                // Stores the editor's raw value, even an empty one, so the entity's remark matches
                // the editor's result while the shown name uses the fallback.
                user.setReMarkName(reMark);
            }
            // Notifies so the screen shows the updated name.
            notifyChange();
        }
    }
}
