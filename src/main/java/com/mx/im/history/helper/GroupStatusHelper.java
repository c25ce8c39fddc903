/*
 * Turns a group relation message into a GroupStatus without writing to any database:
 * getGroupStatusFromMsg parses the message extra and passes a new GroupStatus to
 * createGroupStatus, which copies fields and maps the payload type to a status code. For types 7
 * and 8 it also asks IMSDKManager to quit the named group as a passive member. Missing keys read
 * as "" through optString.
 */
package com.mx.im.history.helper;

import android.text.TextUtils;

import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.db.GroupStatus;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群关系消息转化类
 */
public class GroupStatusHelper {

    /**
     * Mapping: "1"→10, "4"→22, "5"→30, "7"→40, "2"→50, "3"→60, "8"→70; other types leave status
     * and filter unset. The filter is groupId plus userId plus a fixed suffix, e.g. "88", "12",
     * type "2" give "881250"; mUserId is the current GomeUser id.
     */
    public static GroupStatus createGroupStatus(GroupStatus groupStatus, XMessage message,JSONObject json){
        String groupId = json.optString("groupId");
        groupStatus.setMsgId(message.getMsgId());
        groupStatus.setGroupClass(json.optString("groupClass"));
        groupStatus.setGroupClassName(json.optString("groupClassName"));
        groupStatus.setGroupName(json.optString("groupName"));
        groupStatus.setGroupId(json.optString("groupId"));
        groupStatus.setUserIcon(json.optString("userIcon"));
        groupStatus.setGroupIcon(json.optString("groupIcon"));
        groupStatus.setUserName(json.optString("userName"));
        groupStatus.setUserId(json.optString("userId"));
        groupStatus.setType(json.optString("type"));
        groupStatus.setTime(message.getSendTime());
        groupStatus.setMsg(json.optString("msg"));
        groupStatus.setmUserId(GomeUser.user().getUserId());
        switch (json.optString("type")) {
            case "1":
                groupStatus.setStatus("10");
                groupStatus.setFilter(json.optString("groupId") + json.optString("userId") + "1");
                break;
            case "4":
                groupStatus.setStatus("22");
                break;
            case "5":
                groupStatus.setStatus("30");
                break;
            case "7":
                groupStatus.setStatus("40");
                // An empty groupId skips the quit call, but status "40" is set either way.
                if(!TextUtils.isEmpty(groupId)){
                //被系统提出群
                    IMSDKManager.getInstance().conversationGroupQuit(groupId, IMSDKHelper.MemberStatus.Quit,IMSDKHelper.SelfAction.Passivity);
                }
                break;
            case "2":
                groupStatus.setStatus("50");
                groupStatus.setFilter(json.optString("groupId") + json.optString("userId") + "50");
                break;
            case "3":
                groupStatus.setStatus("60");
                break;
            case "8":
                groupStatus.setStatus("70");
                if(!TextUtils.isEmpty(groupId)){
                    //被系统提出群
                    IMSDKManager.getInstance().conversationGroupQuit(groupId, IMSDKHelper.MemberStatus.Quit,IMSDKHelper.SelfAction.Passivity);
                }
                break;
        }

        return groupStatus;
    }
    /**
     * Returns a new GroupStatus from createGroupStatus; when the extra does not parse, every
     * string field is "" and no status is set.
     */
    public static GroupStatus getGroupStatusFromMsg(XMessage message) {
        JSONObject json = null;
        try {
            // If parsing fails, an empty object is used, so every field reads as "".
            json = new JSONObject(message.getExtra().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        GroupStatus groupStatus = new GroupStatus();
        groupStatus = createGroupStatus(groupStatus, message, json);
        return groupStatus;
    }
}
