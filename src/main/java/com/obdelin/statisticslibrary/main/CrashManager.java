/*
 * Records crashes for the library: init installs the single shared instance as the process-wide
 * default uncaught-exception handler and remembers the handler that was there before. When a
 * thread dies, the device model and stack trace are written to a text file named by timestamp in a
 * crashlog directory on external storage, after the earlier files there are deleted, and a Type 2
 * row is inserted into the savedata table. The exception is then passed on to the remembered
 * handler. init must run before any crash, because saveData needs the stored context to reach the
 * database.
 */
package com.obdelin.statisticslibrary.main;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.obdelin.statisticslibrary.config.Config;
import com.obdelin.statisticslibrary.db.DataBaseManager;
import com.obdelin.statisticslibrary.utils.AppDebug;
import com.obdelin.statisticslibrary.utils.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Date;

public class CrashManager implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashManager";

	private static CrashManager INSTANCE = new CrashManager();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;
	private DataBaseManager dbManager;

	private CrashManager() {

	}

	public static CrashManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler() == this ? mDefaultHandler : Thread.getDefaultUncaughtExceptionHandler(); // a second start must not chain to itself
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false on every path, so after the crash is recorded the previous
		// handler, when one was captured, still receives it and the usual process termination goes
		// ahead.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// The file is named after Date.toString() of the crash moment; when the trace is
		// suppressed because of an UnknownHostException, the file holds only the model line.
		write2Path(new Date().toString(), Build.MODEL + "\n" + getStackTraceString(ex));
		saveData(ex);
		return false;
	}


	/**
	 * Returns the stack trace of the exception as a string, or an empty string
	 * if it is caused by an UnknownHostException.
	 *
	 * @param tr an exception to log
	 */
	public static String getStackTraceString(Throwable tr) {
		if (tr != null) {
			// Network-unavailable errors yield no stack trace.
			Throwable t = tr;
			// The whole cause chain is checked, so a RuntimeException caused by an IOException
			// caused by an UnknownHostException also gives an empty string.
			while (t != null) {
				if (t instanceof UnknownHostException) {
					return "";
				}
				t = t.getCause();
			}

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);
			return sw.toString();
		}
		return "";
	}

	/**
	 * 保存异常数据
	 */
	public void saveData(Throwable e) {
		dbManager = DataBaseManager.getInstance(mContext);
		long currentTime = Util.getCurrentTime();
		ContentValues values = new ContentValues();
		values.put("info", getStackTraceString(e));
		values.put("reason", e.getMessage());
		values.put("sdate", currentTime);
		// SessionId reuses the insert time, the same value as sdate; Type 2 is the value
		// UpLoadBasicData selects on to build its exception array.
		values.put("SessionId", currentTime);
		values.put("crashtype", e.getMessage());
		values.put("Type", 2);
		Long result = dbManager.insertData("savedata", values);

		if(Config.DEBUG){
			AppDebug.i("db success","line number---"+result);
		}


	}

	/**
	 * 将crash堆信息写入到外部存储器
	 */
	public void write2Path(String name, String info) {
		FileOutputStream fos = null;
		try {
			//将用户的异常信息写到本地
			String path = Environment.getExternalStorageDirectory().getPath() + "/crashlog";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			// Clearing first leaves only this crash's file at the top level of crashlog.
			deleteFile(file);
			//将用户的异常堆栈文件写到本地  name.txt
			file = new File(path + "/" + name + ".txt");
			fos = new FileOutputStream(file);
			try {
				fos.write(info.getBytes());
				//关闭文件流
				fos.close();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));
				writer.write(info,0,info.length());
				writer.flush();
				writer.close();
			}catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	//删除所有文件
	public void deleteFile(File file) {
		// The recursion removes every regular file under the given path but leaves the
		// directories, including the root, in place.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File childFile : files) {
				deleteFile(childFile);
			}
		} else {
			file.delete();
		}

	}








}
