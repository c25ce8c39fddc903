/*
 * Holds the state for the screen that edits a friend's remark name. setUserInfo sets the shown
 * name (the remark, or the nickname if the remark is empty), the user id, and a phone number
 * looked up from the phone contacts, and from these decides whether the phone row is shown. reMark
 * sends the trimmed text through RemarkManager, with a flag that allows only one request at a
 * time. On success it posts a finish event carrying the new name; on failure it shows a network
 * toast.
 */
package com.mx.pelrivio.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.PhoneContactsManager;

import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.FinishPersonReMarkActivityEvent;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;

public class PersonInfoReMarkModel extends GBaseLifecycleViewModel {

    /**
     * Starts as "", so the getter returns a non-null value before setUserInfo runs.
     */
    private String telephoneNum = "";
    private String nickName;
    private boolean isShowTephoneNumView;
    private long userId;
    /**
     * True while no remark request is in flight. reMark clears it, and both callbacks set it back.
     */
    private boolean isLoadDateEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isShowTephoneNumView() {
        return isShowTephoneNumView;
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
                    case R.id.rl_re_mark_tel:
                        // These are the same three conditions that make isShowTephoneNumView true,
                        // so the toast saying the number comes from contacts and cannot be changed
                        // appears only when that row is shown.
                        if (userId != 0 && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(telephoneNum)) {
                            getActivityProxy().showToast("电话号码是从通讯录匹配的不可修改");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    /**
     * 设置user信息
     *
     * @param userInfo 好友用户信息
     */
    public void setUserInfo(UserEntity userInfo) {
        // A null entity leaves every field at its previous value.
        if (userInfo != null) {
            nickName = userInfo.getReMarkName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userInfo.getNickname();
            }
            userId = userInfo.getId();
            telephoneNum = PhoneContactsManager.getInstance().getContactPhoneNum(userId);
            // The phone row is shown only when all three values are present. For example, user 42
            // with nickname "A" but no matching contact gives false.
            if (userId == 0 || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(telephoneNum)) {
                isShowTephoneNumView = false;
            } else {
                isShowTephoneNumView = true;
            }
        }

    }

    public void reMark(String userStr) {
        if (this.isLoadDateEnable) {

            // A null input is passed on as null; otherwise it is trimmed, so " Bob " is sent as
            // "Bob".
            RemarkManager.getInstance().changeRemark(userId, userStr != null ? userStr.trim() : userStr, new OnRemarkChangedListener() {
                @Override
                public void onSuccess(long userId, String nickName) {
                    FinishPersonReMarkActivityEvent finishPersonReMarkActivityEvent = new FinishPersonReMarkActivityEvent();
                    finishPersonReMarkActivityEvent.setResultOk(true);
                    finishPersonReMarkActivityEvent.setReMarkName(nickName);
                    // The event carries the name reported by the callback, not the local input
                    // string.
                    postEvent(finishPersonReMarkActivityEvent);
                    getActivityProxy().showToast("修改成功");
                    isLoadDateEnable = true;
                    getActivityProxy().dismissLoadingDialog();
                }

                @Override
                public void onFailure(String desc) {
                    getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_request_network_unavaliable));
                    isLoadDateEnable = true;
                    getActivityProxy().dismissLoadingDialog();
                }
            });
            // The flag is cleared and the dialog shown right after the request is issued; each
            // callback undoes both.
            isLoadDateEnable = false;
            getActivityProxy().showLoadingDialog();
        }
    }
}
