/*
 * Runs on the IntentService worker thread, one intent at a time. It maps the extras of one record
 * onto the columns of the savedata table and inserts the row through the shared DataBaseManager.
 * Which columns are filled depends on the type extra.
 */
package com.obdelin.statisticslibrary.Service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;

import com.obdelin.statisticslibrary.config.Config;
import com.obdelin.statisticslibrary.db.DataBaseManager;
import com.obdelin.statisticslibrary.main.MobileClickAgent;
import com.obdelin.statisticslibrary.utils.AppDebug;

/**
 * 把 MobileClickAgent 交来的一条记录写进 savedata 表：
 * type -1 启动、0 页面停留、1 自定义事件
 */
public class WriteToDBService extends IntentService {

	private static final String TABLE_NAME = "savedata";

	public WriteToDBService() {
		super("WriteToDBService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent, which an IntentService can receive when it is restarted, writes nothing.
		if (intent == null) {
			return;
		}
		// The type defaults to -1, so an intent without a type is stored as a launch record.
		int type = intent.getIntExtra("type", -1);
		long startTime = intent.getLongExtra("startTime", 0);
		ContentValues values = new ContentValues();
		values.put("Type", type);
		// SessionId and StartTime hold the same string, so a session is keyed by its start time; a
		// missing startTime stores "0".
		values.put("SessionId", startTime + "");
		values.put("StartTime", startTime + "");
		values.put("userId", intent.getStringExtra("userId"));
		if (type == 1) {
			values.put("EventId", intent.getStringExtra("eventId"));
			values.put("Description", intent.getStringExtra("description"));
		} else if (type == 0) {
			values.put("Description", intent.getStringExtra("description"));
			values.put("activityStartTime", intent.getLongExtra("activityStartTime", 0) + "");
			values.put("activityEndTime", intent.getLongExtra("activityEndTime", 0) + "");
		} else {
			values.put("EndTime", intent.getLongExtra("endTime", 0) + "");
			values.put("Device", Build.MODEL);
			values.put("OS_Type", Build.VERSION.RELEASE);
			values.put("channel_id", MobileClickAgent.CHANNEL);
			values.put("env", intent.getStringExtra("env"));
		}
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		Long row = DataBaseManager.getInstance(this).insertData(TABLE_NAME, values);
		if (Config.DEBUG) {
			AppDebug.i("WriteToDBService", "type " + type + " row " + row);
		}
	}
}
