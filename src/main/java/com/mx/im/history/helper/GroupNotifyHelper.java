/*
 * Receives broadcasts carrying an XMessage under "currentT" and, when the int extra "messageType"
 * is 1, parses the message's JSON extra into a new GroupStatus row in the default Realm within one
 * transaction. intGroupStatus and showNotification both first pick a partner id out of the
 * underscore-separated group id into the shared lChatterId field, then gate on hard-coded ids.
 * showNotification posts one fixed-id notification that opens ImActivity, only while isBackground
 * reports background or the screen is off; it reads the context field, so onReceive must have
 * stored one first.
 */
package com.mx.im.history.helper;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.mx.im.view.activity.ImActivity;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.db.GroupStatus;
import com.mx.pay.R;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 群关系信息转发帮助类
 */
public class GroupNotifyHelper extends BroadcastReceiver {
    /**
     * Set on every onReceive call and read by showNotification, so it holds the last context
     * received.
     */
    private Context context;
    /**
     * Nothing shown reads or assigns this field, so it stays null unless set elsewhere.
     */
    private static IMSDKManager sdkManager = null;
    /**
     * Taken when the receiver is created; its getIMid() value is the id skipped when picking the
     * partner out of a group id.
     */
    IMSDKManager imSdkManager = IMSDKManager.getInstance();
    private int remindreceive;//会话的屏蔽状态
    /**
     * Shared by intGroupStatus and showNotification, each overwriting it with the first group id
     * part that differs from getIMid(); if no part differs, the value from an earlier call stays.
     */
    private long lChatterId;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        // The extra is cast before the type check, so the cast runs for every broadcast; getInt
        // returns 0 when "messageType" is absent, which skips parsing.
        XMessage message = (XMessage) bundle.getSerializable("currentT");
        if (bundle.getInt("messageType") == 1) {
            //群关系消息
            intGroupStatus(message);
        }
    }

    /**
     * 解析群关系消息并存入数据库，只处理来自群通知账号的消息
     */
    public void intGroupStatus(XMessage message) {
        // Splits on "_" and keeps the first part not equal to getIMid(), e.g. "100_200" with own
        // id 100 gives 200; each part must parse as a long or Long.valueOf throws
        // NumberFormatException.
        String[] groupsIds = message.getGroupId().split("_");
        for (int i = 0; i < groupsIds.length; i++) {
            if (Long.valueOf(groupsIds[i]) == imSdkManager.getIMid()) {
                continue;
            }
            lChatterId = Long.valueOf(groupsIds[i]);
            break;

        }
        // Only one hard-coded partner id goes on; any other message returns here with nothing
        // stored.
        if (lChatterId != Long.parseLong("3637479158")) {
            return;
        }
        JSONObject json = null;
        Realm realm = null;
        try {
            // A malformed extra throws JSONException before the Realm is opened, so nothing is
            // written.
            json = new JSONObject(message.getExtra().toString());
            // The Realm instance is never closed. If a getString call below throws, the open
            // transaction is cancelled in the catch block.
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The row lives inside the open transaction and is kept only if commitTransaction is
            // reached.
            GroupStatus groupStatus = realm.createObject(GroupStatus.class);
            groupStatus.setMsgId(message.getMsgId());
            // Optional keys fall back to "" through has(); "type" below has no fallback, so a
            // payload without it throws and the row is cancelled.
            groupStatus.setGroupClass(json.has("groupClass") ? json.getString("groupClass") : "");
            groupStatus.setGroupClassName(json.has("groupClassName") ? json.getString("groupClassName") : "");
            groupStatus.setGroupName(json.has("groupName") ? json.getString("groupName") : "");
            groupStatus.setGroupId(json.has("groupId") ? json.getString("groupId") : "");
            groupStatus.setGroupIcon(json.has("groupIcon") ? json.getString("groupIcon") : "");
            groupStatus.setUserName(json.has("userName") ? json.getString("userName") : "");
            groupStatus.setUserId(json.has("userId") ? json.getString("userId") : "");
            groupStatus.setType(json.getString("type"));
            groupStatus.setTime(message.getSendTime());
            groupStatus.setMsg(json.has("msg") ? json.getString("msg") : "");

            String type = json.getString("type");


            // Maps the payload type to a stored status: "1"→10, "2"→50, "3"→60, "4"→22, "5"→30,
            // "7"→40; any other type becomes -1, matches no case below, and the row is saved with
            // no status or filter.
            final int STATUS_MODIFY = 0;
            final int STATUS_JOIN = 1;
            final int STATUS_DELETE = 2;
            final int STATUS_DISBAND = 3;
            final int STATUS_CHANGEMENG = 4;
            final int STATUS_REMOVE = 5;
            int status = STATUS_MODIFY;
            switch (type) {
                case "1":
                    status = STATUS_MODIFY;
                    break;
                case "2":
                    status = STATUS_CHANGEMENG;
                    break;
                case "3":
                    status = STATUS_REMOVE;
                    break;
                case "4":
                    status = STATUS_JOIN;
                    break;
                case "5":
                    status = STATUS_DELETE;
                    break;
                case "7":
                    status = STATUS_DISBAND;
                    break;
                default:
                    status = -1;
                    break;
            }

            switch (status) {
                case STATUS_MODIFY:
                    groupStatus.setStatus("10");
                    // Joins groupId, userImId and type with no separator, e.g. "88", "12", "1"
                    // give "88121"; both keys are required here, and a missing one throws and
                    // cancels the row.
                    groupStatus.setFilter(json.getString("groupId") + json.getString("userImId") + json.getString("type"));
                    break;
                case STATUS_JOIN:
                    groupStatus.setStatus("22");
                    break;
                case STATUS_DELETE:
                    groupStatus.setStatus("30");
                    break;
                case STATUS_DISBAND:
                    groupStatus.setStatus("40");
                    break;
                case STATUS_CHANGEMENG:
                    groupStatus.setStatus("50");
                    groupStatus.setFilter(json.getString("groupId") + json.getString("userImId") + json.getString("type"));
                    break;
                case STATUS_REMOVE:
                    groupStatus.setStatus("60");
                    break;

            }

            realm.commitTransaction();

        } catch (JSONException e) {
            // Cancelling only an open transaction discards the half-filled row, and the null check
            // covers a parse failure that happened before the Realm was opened.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        }
    }

    /**
     * 弹出消息提醒
     */
    public void showNotification(final XMessage message) {
        // The conversation's shield value decides the gate below: anything but 1 lets every
        // partner notify, while 1 limits it to the listed ids.
        remindreceive = IMSDKManager.getInstance().getConversation(message.getGroupId()).getIsShield();

        //应用在后台或屏幕关闭时
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (isBackground(context) || !isScreenOn) {
            String[] groupsIds = message.getGroupId().split("_");
            for (int i = 0; i < groupsIds.length; i++) {
                if (Long.valueOf(groupsIds[i]) == imSdkManager.getIMid()) {
                    continue;
                }
                lChatterId = Long.valueOf(groupsIds[i]);
                break;

            }

            // Passes when the partner is one of the hard-coded ids or
            // Constant.SUPER_ID_CUSTOMER_SERVICE, which must parse as a long, or when the shield
            // value is not 1.
            if (lChatterId == Long.parseLong("3637479158") || lChatterId == Long.parseLong("2025748358") ||
                    lChatterId == Long.parseLong("3964330598") || lChatterId == Long.parseLong("3361218488") ||
                    lChatterId == Long.parseLong("2108060505") || lChatterId == Long.parseLong("3265432321")
                    || lChatterId == Long.parseLong("3364558010") || lChatterId == Long.parseLong("2128069115") ||
                    lChatterId == Long.parseLong(Constant.SUPER_ID_CUSTOMER_SERVICE) || remindreceive != 1) {
                //点击通知时打开消息界面
                Intent push_intent = new Intent(context, ImActivity.class);
                // Request code 1 and flags 0 are fixed, so every notification shares one
                // PendingIntent that opens ImActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, push_intent, 0);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("微聊")
                        .setContentText("您有一条新消息")
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.ic_launcher);
                Notification notification = builder.build();
                // Assigning flags replaces whatever the builder set with FLAG_AUTO_CANCEL alone,
                // so tapping the notification dismisses it.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // One fixed id means each new notification replaces the previous one instead of
                // stacking.
                int notificationId = 19802;//自己设置id
                manager.notify(notificationId, notification);
                return;
            } else {
                return;
            }
        }
    }


    /**
     * Finds the running process named after this package; any importance other than
     * IMPORTANCE_FOREGROUND counts as background, and when no process matches it returns false, so
     * callers treat the app as foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
}
