/*
 * Schedules and cancels a repeating reconnect broadcast through AlarmManager, using only static
 * methods. The PendingIntent is kept in a static field, so each startAlarm cancels the previously
 * scheduled alarm before setting a new one.
 */
package com.cyroza.im.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyroza.im.manager.mutils.Logger;

public class ReconnectAlarmService {

    private static ReconnectAlarmService mInstance;

    /**
     * stopAlarm cancels this intent but leaves the field set, so a later stop or start cancels it
     * again harmlessly.
     */
    private static PendingIntent mPendingIntent = null;

    public static final String RECONNECT_ALARM = "reconnect_alarm";

    private ReconnectAlarmService() {

    }

    private static ReconnectAlarmService getInstance(){
        if (mInstance == null){
            mInstance = new ReconnectAlarmService();
        }
        return mInstance;
    }


    public static void stopAlarm(Context context) {
        if (mPendingIntent != null) {
            Logger.d("reconnect alarm stop!!");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(mPendingIntent);
        }
    }

    public static void startAlarm(Context context) {
        Logger.d("reconnect alarm start!!");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (mPendingIntent != null) {
            am.cancel(mPendingIntent);
        }

        // Receivers identify the alarm by the "reconnect_alarm" action and the "type"="alarm"
        // extra.
        Intent alarm = new Intent(RECONNECT_ALARM);
        alarm.putExtra("type", "alarm");

        mPendingIntent = PendingIntent.getBroadcast(context, 0, alarm, 0);

        // Fires first 10,000 ms (10 s) from now and then every 10 s. RTC uses wall-clock time and
        // does not wake a sleeping device.
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 10, 1000 * 10, mPendingIntent);
    }


}
