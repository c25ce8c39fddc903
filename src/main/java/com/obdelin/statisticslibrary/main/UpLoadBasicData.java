/*
 * Uploads stored statistics: the single instance reads the savedata table by Type, with -1 as
 * header, 1 as event, 0 as session and 2 as exception, into a JSON object with one array per
 * group, and posts it with Volley to Config.postLogUrl(). On a successful response every collected
 * SessionId is marked with SuccessRequests 1 and the marked rows are deleted. getDataToJson fills
 * mSessionIdArrayList and assigns dbManager, and the response callback uses both, so it must run
 * before that callback.
 */
package com.obdelin.statisticslibrary.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obdelin.statisticslibrary.config.Config;
import com.obdelin.statisticslibrary.db.DataBaseManager;
import com.obdelin.statisticslibrary.utils.AppDebug;
import com.obdelin.statisticslibrary.utils.PreferencesUtils;
import com.obdelin.statisticslibrary.utils.TelephoneUtil;
import com.obdelin.statisticslibrary.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpLoadBasicData {
	/**
	 * Each getDataToJson call adds to this list and nothing here removes entries, so uploadSuccess
	 * marks the IDs gathered by earlier uploads as well.
	 */
	private ArrayList<String> mSessionIdArrayList = new ArrayList<>();
	private Context mContext;
	private DataBaseManager dbManager;
	private RequestQueue mRequestQueue;

	private static UpLoadBasicData mUpLoadBasicData;

	public static synchronized UpLoadBasicData getInstance(Context context) {
		if(mUpLoadBasicData == null){
			// The first context passed is kept for the life of the instance; later contexts are
			// ignored.
			mUpLoadBasicData = new UpLoadBasicData(context);
		}
		return mUpLoadBasicData;
	}

	private UpLoadBasicData(Context context) {
		this.mContext = context;
	}

	public void upLoadData() {

		JSONObject data = getDataToJson();
		AppDebug.i("json-------------------------", String.valueOf(data));
		// The payload is null only when building it threw; a payload with four empty arrays is
		// still posted.
		if (data != null) {
			if (mRequestQueue == null) {
				// The queue is created on the first upload and reused afterwards.
				mRequestQueue = Volley.newRequestQueue(mContext);
			}
			RequestQueue requestQueue = mRequestQueue;
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Config.postLogUrl(),
					data, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (Config.DEBUG) {
						AppDebug.i("请求成功", response.toString());
					}

					// Marking must come first, since the delete selects rows by SuccessRequests 1.
					uploadSuccess();
					delSuccessData();


				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (Config.DEBUG) {
						AppDebug.i("请求失败", error.toString());
					}
				}
			});
			requestQueue.add(jsonObjectRequest);

		}
	}

	/**
	 * 从数据库获取data，拼接成json
	 */
	private JSONObject getDataToJson() {
		dbManager = DataBaseManager.getInstance(mContext);
		JSONObject allJson = new JSONObject();
		try {
			//拼接header
			JSONArray jsonArray = new JSONArray();
			Cursor cursor = dbManager.queryData2Cursor("select * from savedata where Type = '-1';", null);
			// The do-while reads the current row before the first moveToNext, so the cursor must
			// already be on its first row when returned; the same pattern repeats for each group.
			if (cursor.getCount() != 0) {
				do {
					JSONObject object = new JSONObject();
					object.put("access", TelephoneUtil.getCurrentNetType(mContext));
					object.put("mac", TelephoneUtil.getLocalMacAddress(mContext));
					String Device = cursor.getString(cursor.getColumnIndex("Device"));
					String os_type = cursor.getString(cursor.getColumnIndex("OS_Type"));
					object.put("Device", "Android_" + os_type + "_" + Device);
					// Date is the upload time rather than a stored value, as are access, mac, ip,
					// imei and version.
					object.put("Date", Util.getCurrentTime());
					object.put("stime", cursor.getString(cursor.getColumnIndex("stime")));
					object.put("etime", cursor.getString(cursor.getColumnIndex("etime")));
					object.put("channel_id", cursor.getString(cursor.getColumnIndex("channel_id")));
					// user_id comes from preferences with a default of "0", so it reflects the
					// login state at upload time rather than during the session.
					object.put("user_id", PreferencesUtils.getString("userID", "0"));
					object.put("env", cursor.getString(cursor.getColumnIndex("env")));

					String stime = cursor.getString(cursor.getColumnIndex("StartTime"));

					object.put("sdate", stime); //开始时间

					// device_id is the MD5 of the IMEI followed by the MAC, then an underscore and
					// the first-launch time stored by MobileClickAgent.onSessionStart; e.g. a hash
					// h and a stored time 1500 give h_1500.
					object.put("device_id", Util.strToMD5(TelephoneUtil.getIMEI(mContext) + TelephoneUtil.getLocalMacAddress(mContext)) + "_"+PreferencesUtils.getString("appStartTime")); //Util.strToMD5（imei+mac）_首次启动时间

					object.put("ip", TelephoneUtil.getIpAddress(mContext)); //设备IP地址

					object.put("imei", TelephoneUtil.getIMEI(mContext)); //设备编号

					object.put("version", TelephoneUtil.getVersionName(mContext)); //应用版本名
					String etime = cursor.getString(cursor.getColumnIndex("EndTime"));
					object.put("edate", etime);

					//添加公司名称，公司ID，员工ID
					object.put("company_name",PreferencesUtils.getString("company_name"));
					object.put("company_id",PreferencesUtils.getString("company_id"));
					object.put("staff_id",PreferencesUtils.getString("staff_id"));




					String sessionId = cursor.getString(cursor.getColumnIndex("SessionId"));
					// The ID is collected so that this row can be marked and deleted after a
					// successful post.
					mSessionIdArrayList.add(sessionId);
					jsonArray.put(object);
				} while (cursor.moveToNext());
			}
			allJson.put("header", jsonArray);
			cursor.close();

			//拼接EVENTS
			Cursor events = dbManager.queryData2Cursor("select * from savedata where Type = '1';", null);
			JSONArray jsonArray1 = new JSONArray();

			if (events.getCount() != 0) {
				do {
					JSONObject object = new JSONObject();
					object.put("EventId", events.getString(events.getColumnIndex("EventId")));
					object.put("sdate", events.getString(events.getColumnIndex("StartTime")));
					object.put("Description", events.getString(events.getColumnIndex("Description")));

					String sessionId = events.getString(events.getColumnIndex("SessionId"));
					mSessionIdArrayList.add(sessionId);

					jsonArray1.put(object);

				} while (events.moveToNext());
			}
			allJson.put("event", jsonArray1);

			events.close();

			//拼接session
			Cursor session = dbManager.queryData2Cursor("select * from savedata where Type = '0';", null);
			JSONArray jsonArray2 = new JSONArray();

			if (session.getCount() != 0) {
				do {
					JSONObject object = new JSONObject();
					object.put("pageName", session.getString(session.getColumnIndex("Description")));
					// Page rows take their dates from activityStartTime and activityEndTime, not
					// from StartTime or EndTime.
					object.put("sdate", session.getString(session.getColumnIndex("activityStartTime")));
					object.put("EndTime", session.getString(session.getColumnIndex("activityEndTime")));

					String sessionId = session.getString(session.getColumnIndex("SessionId"));
					mSessionIdArrayList.add(sessionId);

					jsonArray2.put(object);

				} while (session.moveToNext());
			}
			allJson.put("session", jsonArray2);

			session.close();

			//拼接exception
			Cursor exception = dbManager.queryData2Cursor("select * from savedata where Type = '2';", null);
			JSONArray jsonArray3 = new JSONArray();

			if (exception.getCount() != 0) {
				do {
					JSONObject object = new JSONObject();
					object.put("info", exception.getString(exception.getColumnIndex("info")));
					object.put("type", exception.getString(exception.getColumnIndex("crashtype")));
					// Exception rows read the sdate column that CrashManager.saveData fills, and
					// their type comes from crashtype, which holds the exception message.
					object.put("sdate", exception.getString(exception.getColumnIndex("sdate")));
					object.put("reason", exception.getString(exception.getColumnIndex("reason")));

					String sessionId = exception.getString(exception.getColumnIndex("SessionId"));
					mSessionIdArrayList.add(sessionId);

					jsonArray3.put(object);

				} while (exception.moveToNext());
			}
			allJson.put("exception", jsonArray3);

			exception.close();
		} catch (Exception e) {
			// Any failure discards the whole payload, so upLoadData posts nothing this time.
			e.printStackTrace();
			return null;
		}
		if (Config.DEBUG) {
			AppDebug.i("JSON拼接后的结果", allJson.toString());
		}
		return allJson;
	}

	//修改上传状态
	private void uploadSuccess() {
		for (int i = 0; i < mSessionIdArrayList.size(); i++) {

			ContentValues values = new ContentValues();
			values.put("SuccessRequests", "1");
			// SQLite binds the @SessionId parameter to the single argument, and every row sharing
			// that SessionId is marked, whatever its Type.
			dbManager.updataData("savedata", values, "SessionId = @SessionId", new String[]{mSessionIdArrayList.get(i) + ""});
		}
	}

	//上传成功，删除
	private void delSuccessData() {
		// Removes every row marked 1, not only the rows from this upload.
		dbManager.deleteData("savedata", "SuccessRequests = @SuccessRequests", new String[]{"1"});
	}

}
