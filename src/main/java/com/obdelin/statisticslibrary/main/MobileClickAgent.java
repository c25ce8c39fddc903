/*
 * Static entry point that the host app calls from its lifecycle: session start and end, page
 * resume and pause, custom events, request timing, login state and channel. State lives in static
 * fields shared by all calls, and most calls forward a snapshot through Intent extras to
 * WriteToDBService. The type extra is -1 for session records, 0 for page records and 1 for events,
 * the same values UpLoadBasicData later selects on. onSessionStart should run first, since it sets
 * the debug flag, the env string and HeaderSessionId, which onSessionEnd and onRequestComplete use
 * to update savedata rows directly.
 */
package com.obdelin.statisticslibrary.main;

import android.content.Context;
import android.content.Intent;

import com.obdelin.statisticslibrary.Service.WriteToDBService;
import com.obdelin.statisticslibrary.config.Config;
import com.obdelin.statisticslibrary.db.DataBaseManager;
import com.obdelin.statisticslibrary.utils.AppDebug;
import com.obdelin.statisticslibrary.utils.PreferencesUtils;
import com.obdelin.statisticslibrary.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class MobileClickAgent {

	/**
	 * Every onEvent call also overwrites this field, so a later startService sends the most recent
	 * event time rather than the session start.
	 */
	private static long startTime = 0; //启动时间
	/**
	 * Only onSessionStart sets this, to the same value as startTime; it stays 0 until then.
	 */
	private static long HeaderSessionId = 0;   //header表的sessionid
	private static long endTime = 0; //消亡时间
	private static long activityStartTime = 0; //activity启动时间
	private static long activityEndTime = 0;   //activity消亡时间
	private static int iType;
	private static String sDescription; //activity的名字
	private static long stime;   //请求接口开始时间
	private static long etime;  //请求接口结束时间
	private static final String TABLE_NAME = "savedata";
	public static String EVENT;

	public static String CHANNEL;

	public static String USERID = "0";


	public static void initCrashManager(Context context){
		CrashManager.getInstance().init(context);
	}


	/**
	 * 应用启动的时候的回调
	 * @param context
	 */
	public static void onSessionStart(Context context, boolean isDebug, String env) {
		isDebug(isDebug);


		//存储第一次启动的本地时间戳
		PreferencesUtils.init(context);
		// The first-launch time is written only while the stored value is empty, so it survives
		// later sessions; UpLoadBasicData appends it to device_id.
		if("".equals(PreferencesUtils.getString("appStartTime",""))){
			PreferencesUtils.setString("appStartTime",Util.getCurrentTime()+"",context);
		}


		EVENT = env;
		startTime = Util.getCurrentTime();
		HeaderSessionId = startTime;

		if (Config.DEBUG) {
			AppDebug.i("One session start", startTime + "");
		}

		// Data stored earlier is uploaded before this session's own record is dispatched below
		// with type -1.
		UpLoadBasicData.getInstance(context).upLoadData();

		iType = -1;


		startService(context);
	}

	/**
	 * Works like the other onSessionStart, except that the upload of stored data runs only when
	 * isUpload is true.
	 */
	public static void onSessionStart(Context context, boolean isDebug, String env,boolean isUpload) {
		isDebug(isDebug);

		//存储第一次启动的本地时间戳

		PreferencesUtils.init(context);
		if("".equals(PreferencesUtils.getString("appStartTime",""))){
			PreferencesUtils.setString("appStartTime",Util.getCurrentTime()+"",context);
		}

		EVENT = env;
		startTime = Util.getCurrentTime();
		HeaderSessionId = startTime;

		if (Config.DEBUG) {
			AppDebug.i("One session start", startTime + "");
		}

		if(isUpload==true){
			UpLoadBasicData.getInstance(context).upLoadData();
		}

		iType = -1;

		startService(context);
	}


	/**
	 * 回调app信息到本地数据库
	 * @param context
	 */
	public static void onSessionEnd(Context context) {
		endTime = Util.getCurrentTime();
		DataBaseManager dbManager = DataBaseManager.getInstance(context);
		try {
			String sql="update " + TABLE_NAME + " set EndTime=? where SessionId=?";  //TABLE_NAME:savedata
			// The row keyed by HeaderSessionId gets the end time directly, without going through
			// the service.
			dbManager.updateDataBySql(sql, new String[]{endTime + "", HeaderSessionId + ""});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void isDebug(boolean isDebug) {
		Config.DEBUG = isDebug;
	}

	public  static  void  onKillProcess(Context context){

		// Re-sends the session snapshot with type -1, using whatever times the static fields hold,
		// including endTime from the last onSessionEnd.
		iType = -1;
		startService(context);
	}


	public static void onProfileSignOff(Context context) {

		Config.ISLOGIN = false;
		// The field becomes an empty string while the stored preference becomes "0"; with ISLOGIN
		// false, dispatched intents carry "0" either way.
		USERID = "";
		PreferencesUtils.setString("userID","0",context);
	}

	public static void onProfileSignIn(Context context, String userID) {
		Config.ISLOGIN = true;
		USERID = userID;
		// The stored preference changes only for a non-null ID, but the field and the login flag
		// are set regardless.
		if(userID != null)
		PreferencesUtils.setString("userID",USERID,context);


	}




	public static void onEvent(Context context, String eventId, String description) {
		startTime = Util.getCurrentTime();
		if (Config.DEBUG) {
			AppDebug.i("One custom event start", startTime + "");
		}
		Intent intent = new Intent(context, WriteToDBService.class);  //启动service
		intent.putExtra("startTime", startTime);   //启动时间
		intent.putExtra("eventId", eventId);   //event表中的EventId
		intent.putExtra("description", description);  //event表中的Description   开发自定义的信息
		intent.putExtra("type", 1);
		if (Config.ISLOGIN) {
			intent.putExtra("userId", USERID);
		} else {
			intent.putExtra("userId", "0");
		}
		context.startService(intent);
	}



	public static void onEvent(Context context, String eventId, ArrayList<HashMap<String, String>> list) {
		startTime = Util.getCurrentTime();
		if (Config.DEBUG) {
			AppDebug.i("One custom event start", startTime + "");
		}
		// startTime has already been replaced even when this early return is taken.
		if(list==null||context==null){
			return;
		}
		Intent intent = new Intent(context, WriteToDBService.class);
		intent.putExtra("startTime", startTime);
		intent.putExtra("eventId", eventId);
		JSONArray jsonArray = new JSONArray();
		for (HashMap<String, String> map : list) {
			// Each map becomes one string element, so a single map {a=1} ends up as the
			// description ["{'a':'1'}"].
			jsonArray.put(hashMapToJson(map));
		}
		intent.putExtra("description", jsonArray.toString());
		intent.putExtra("type", 1);
		if (Config.ISLOGIN) {
			intent.putExtra("userId", USERID);
		} else {
			intent.putExtra("userId", "0");
		}
		context.startService(intent);
	}



	public static void onResume(Context context, String description) {
		// activityEndTime is 0 until the first onPause, so resumes before that never dispatch; the
		// check compares the previous resume time with the last pause time, because
		// activityStartTime is refreshed only afterwards.
		if (activityEndTime != 0) {
			if (activityStartTime - activityEndTime > 30*1000) {
				startService(context);
			}
		}
		activityStartTime = Util.getCurrentTime();
		sDescription = description;

	}

	public static void onPause(Context context) {
		activityEndTime = Util.getCurrentTime();
		// Type 0 makes this dispatch a page record that carries the description from the last
		// onResume.
		iType = 0;
		//启动service 存到数据库（session表）
		startService(context);
	}



	public static void onRequestStart(Context context) {
		stime = Util.getCurrentTime();
	}

	/**
	 * 接口完成的时候回调
	 * @param context
	 */
	public static void onRequestComplete(Context context) {
		etime = Util.getCurrentTime();
		DataBaseManager dbManager = DataBaseManager.getInstance(context);
		try {
			String sql="update " + TABLE_NAME + " set etime=? , stime=? where SessionId=? ";  //TABLE_NAME:savedata
			dbManager.updateDataBySql(sql, new String[]{etime + "", stime +"",HeaderSessionId+ ""});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Every shared field is sent as it stands, so unset times go as 0 and an unset description or
	 * env as null; userId is "0" unless logged in.
	 */
	private static void startService(Context context) {
		if (Config.DEBUG) {
			AppDebug.i("One session end", endTime + "");
		}
		Intent intent = new Intent(context, WriteToDBService.class);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("activityStartTime", activityStartTime);
		intent.putExtra("activityEndTime", activityEndTime);
		intent.putExtra("description", sDescription);
		intent.putExtra("type", iType);
		intent.putExtra("env", EVENT);
		if (Config.ISLOGIN) {
			intent.putExtra("userId", USERID);
		} else {
			intent.putExtra("userId", "0");
		}
		context.startService(intent);
	}



	/**
	 * Channel设置
	 * @param channel
	 */
	public static void setChannel(String channel) {
		CHANNEL =  channel;
	}


	/**
	 * Builds single-quoted pairs in HashMap iteration order without escaping, e.g. {k=v, n=3} can
	 * give {'k':'v','n':'3'}. Each pair ends in a comma, so the last comma found is always the
	 * trailing one; an empty map has no comma and gives {}.
	 */
	public static String hashMapToJson(HashMap map) {
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry pair = (Map.Entry) it.next();
			string += "'" + pair.getKey() + "':";
			string += "'" + pair.getValue() + "',";
		}
		//把最后的逗号删除去
		int lastComma = string.lastIndexOf(",");
		if (lastComma >= 0) {
			string = string.substring(0, lastComma);
		}
		string = string + "}";
		return string;
	}



	/**
	 * UpLoadBasicData reads these preferences back into every header entry at upload time.
	 */
	public static void setEmployeeInfo(Context context, String companyName, String companyId, String staffId){
		PreferencesUtils.setString("company_name",companyName,context);
		PreferencesUtils.setString("company_id",companyId,context);
		PreferencesUtils.setString("staff_id",staffId,context);
	}




}
