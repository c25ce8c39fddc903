/*
 * Wraps one SQLiteOpenHelper behind a process-wide singleton. Every insert, update, delete, SQL or
 * query call is synchronized on that instance, so the writing service and any readers take turns
 * on the database.
 */
package com.obdelin.statisticslibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计数据的本地库：一张表 savedata，按 Type 区分
 * -1 启动（header）、0 页面（session）、1 自定义事件（event）、2 异常（exception）
 */
public class DataBaseManager {

	private static final String DB_NAME = "statistics.db";
	private static final int DB_VERSION = 1;

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static DataBaseManager instance;
	private final SQLiteOpenHelper helper;

	private DataBaseManager(Context context) {
		// The application context is used so that the singleton does not keep an activity alive.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Every Type shares this one wide table, and each record fills only the columns it
				// needs; SuccessRequests starts at '0'.
				db.execSQL("create table if not exists savedata (_id integer primary key autoincrement,"
						+ " SessionId text, Type integer, StartTime text, EndTime text, Device text, OS_Type text,"
						+ " stime text, etime text, channel_id text, env text, userId text, EventId text,"
						+ " Description text, activityStartTime text, activityEndTime text, info text, reason text,"
						+ " sdate text, crashtype text, SuccessRequests text default '0')");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Synchronizing here makes concurrent first calls create a single instance; the context is
	 * used only on that first call.
	 */
	public static synchronized DataBaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataBaseManager(context);
		}
		return instance;
	}

	public synchronized Long insertData(String table, ContentValues values) {
		return helper.getWritableDatabase().insert(table, null, values);
	}

	public synchronized int updataData(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public synchronized int deleteData(String table, String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * Runs statements that return no rows, with bindArgs bound to the ? placeholders.
	 */
	public synchronized void updateDataBySql(String sql, Object[] bindArgs) {
		helper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * 查询结果，已移到第一行（无结果时 getCount() 为 0）
	 */
	public synchronized Cursor queryData2Cursor(String sql, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it.
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, selectionArgs);
		cursor.moveToFirst();
		return cursor;
	}
}
