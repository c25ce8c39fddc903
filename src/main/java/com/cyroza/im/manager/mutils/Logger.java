/*
 * Formats log lines tagged with the calling thread and caller method, sends them to logcat,
 * appends them to a dated text file under the app data dir, and can post a message to the IM
 * server over HTTP. buildMessage is the shared step for the level methods and debug, and each call
 * queues toFile on a background executor when isToFile is set. isEnabled gates logcat output and
 * is true only while isDebuggable is false; setEnable stores the negation of its argument, so
 * setEnable(true) turns output on.
 */
package com.cyroza.im.manager.mutils;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.net.HttpUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一输出控制类
 */
public class Logger {

	/**基础log日志开关*/
	protected static boolean isDebuggable = true;

	/**log是否写入设备的文件中 开关*/
	protected static boolean isToFile = true;

	/**IM通道相关log信息*/
	protected static boolean isTraceDebuggable = false;

	/**GOME连接基础信息统一前缀*/
	protected final static String TAG = "GOMEConnect";

	/**注册相关日志标签*/
	private static final String Register = "register";

	/**登录相关日志标签*/
	private static final String Login = "login";

	/**登出相关日志标签*/
	private static final String Logout = "logout";

	/**SDK其余相关操作日志标签*/
	private static final String Im = "imcommon";

	/**log如果写入设备默认保存7天信息*/
	private static final int defaultSaveDays = 7;

	/**log写入文件存放路径*/
	private final static String path = FileUtil.getAppDataDir() + "/log";

	/**
	 * 拼接线程信息与调用者位置信息
	 */
	private static String buildMessage(String msg) {
		// Index 2 skips buildMessage itself (0) and the public wrapper that called it (1), so the
		// reported location is that wrapper's caller; calling buildMessage through any extra layer
		// would report the wrong frame.
		final StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		int id = Process.myTid();
		final StringBuffer sb = new StringBuffer();
		sb.append("thread(")
				.append(id)
				.append(":")
				.append(Process.getThreadPriority(id))
				.append(":")
				.append(Thread.currentThread().getName())
				.append(")")
				.append(caller.getClassName())
				.append(".")
				.append(caller.getMethodName())
				.append("(): ")
				.append(msg);
		// The file write is queued regardless of isEnabled, and the queued text is the same string
		// that is returned.
		if (isToFile) {
			XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {

				@Override
				public void run() {
					Logger.toFile(sb.toString());

				}
			});
		}
		return sb.toString();
	}

	/**
	 * 覆写w方法
	 */
	public static void wForWrite(String msgForWrite) {
		if(isTraceEnabled()){
			Log.w(Im, buildMessage(msgForWrite));
		}
	}

	/**
	 * 获取log是否可以输出控制类
	 */
	public static boolean isEnabled() {
		// With the default isDebuggable of true this returns false, so logcat output stays off
		// until setEnable(true) runs.
		return !isDebuggable;
	}
	public static boolean isTraceEnabled() {
		// Same inverted pattern: the default isTraceDebuggable of false makes this true, so
		// wForWrite logs by default.
		return !isTraceDebuggable;
	}
	public static void setEnable(boolean isDebuggable) {
		Logger.isDebuggable = !isDebuggable;
	}

	/**
	 * log日志级别control
	 */
	public static void v(String msg) {
		// Only builds the message, which queues a file line when isToFile is on; nothing goes to
		// logcat.
		if (isEnabled())
			buildMessage(msg);
	}

	/**
	 * log日志级别control
	 */
	public static void v(String msg, Throwable tr) {
		// tr is not used, so this behaves exactly like v(String).
		if (isEnabled())
			buildMessage(msg);
	}

	public static void d(String msg) {
		if (isEnabled())
			buildMessage(msg);
	}

	public static void d(String msg, Throwable tr) {
		if (isEnabled())
			buildMessage(msg);
	}

	public static void i(String msg) {
		if (isEnabled())
			Log.i(TAG, buildMessage(msg));
	}

	/**专门对线上通道log信息分类
	 *
	 * @param msg
	 */
	public static void iForCommon(String msg){
		if (isEnabled())
			Log.i(Im, buildMessage(msg));
	}

	public static void e(String msg) {
		if (isEnabled())
			Log.e(TAG, buildMessage(msg));
	}

	/**
	 * Bypasses buildMessage, so the line has no thread or caller prefix, and the trace is written
	 * on the calling thread rather than queued.
	 */
	public static void e(String tag, Throwable tr) {
		if (isEnabled()) {
			saveCrashInfoFile(tag, tr);
		}
	}

	public static void w(String msg) {
		if (isEnabled())
			Log.w(TAG, buildMessage(msg));
	}

	/**
	 * 异常信息记录到本地sdcard文件中
	 * @param ex
	 * @param tag
	 */
	private static void saveCrashInfoFile(String tag,Throwable ex) {

		StringBuffer sb = new StringBuffer();
		sb.append(tag);
		try {

			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();
			// Walks getCause until null, printing each cause's own trace after the top-level one.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.flush();
			printWriter.close();
			String result = stringWriter.toString();
			sb.append(result);
			toFile(sb.toString());
		} catch (Exception e) {
			// If building the trace throws, the tag plus this note is still written so the event
			// leaves a line in the file.
			toFile(sb.append("an error occured while writing file...\r\n").toString());
		}
	}

	public static void w(String msg, Throwable tr) {
		if (isEnabled())
			Log.w(TAG, buildMessage(msg), tr);
	}

	/**
	 * 通过HTTP post把日志上传到服务器(服务端上下文)
	 * @param msg
	 */
	public static void eForAidlToNet(final String msg){
		// The ids and URL are read on the calling thread from IMServiceCache; only the HTTP post
		// runs in the background.
		final String appid = IMServiceCache.getAPPIdStr();
		final long imUid = IMServiceCache.getIMUid();
		final String url = IMServiceCache.getIMURLPreFix()+"im-platform/pushLog/clientLog.json?" + "appId=" + appid
				+ "&imUserId=" + imUid;

		XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {


			@Override
			public void run() {
				try {
					Map<String,Object> params = new HashMap<String, Object>();
					params.put("Log",msg);

					Log.e("eForAidlToNet result:",HttpUtil.post(url,params,IMServiceCache.getContext()));
				} catch (Exception e) {
					e.printStackTrace();
					// Logger.e reaches logcat only when isEnabled is true, and queues a file line
					// when isToFile is set.
					Logger.e("eForAidlToNet error:"+e.toString());
				}
			}
		});
	}

	/**
	 * 通过HTTP post把日志上传到服务器(UI上下文)
	 * @param msg
	 */
	public static void eForUIToNet(final String msg){

		// Same flow as eForAidlToNet, but the values come from PreferenceCache, which yields 0 and
		// empty strings when nothing is stored.
		final String appid = PreferenceCache.getAPPID();
		final long imUid = PreferenceCache.getIMUid();
		final String url = PreferenceCache.getURLPrefix()+"im-platform/pushLog/clientLog.json?" + "appId=" + appid
				+ "&imUserId=" + imUid;
		XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {


			@Override
			public void run() {
				try {
					Map<String,Object> params = new HashMap<String, Object>();
					params.put("Log",msg);
					Log.e("eForUIToNet result:",HttpUtil.post(url,params,IMManager.getManager().getAppContext()));
				} catch (Exception e) {
					e.printStackTrace();
					Logger.e("eForUIToNet error:"+e.toString());
				}
			}
		});
	}

	/**
	 * debug专门测试使用
	 * @param msg
	 */
	public static void debug(String msg) {
		// Not gated by isEnabled; with isToFile on it always queues a file line, and the reported
		// caller is whoever called debug.
		buildMessage(msg);
	}

	/**
	 * 把log写入sdcard文件中.
	 * @param msg
	 */
	public static void toFile(String msg) {
		// When no SD card is reported the message is dropped without any output.
		if (!TextUtils.isEmpty(path) && FileUtil.existSdcard()) {
			FileWriter filerWriter = null;
			BufferedWriter bufWriter= null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date(System.currentTimeMillis()));

			// One file per calendar day, so every write on the same day appends to the same file.
			File todayfile = new File(path+"/GOMEConnect_"
							+ date	+ ".txt");

			File dir = new File(path);
			//判断文件夹是否存在,如果不存在则创建文件夹
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// If mkdirs failed, creation is skipped and the canWrite check below reports the
			// failure to logcat instead.
			if (dir.exists() && dir.isDirectory()) {
				if (!todayfile.exists()) {
					try {
						todayfile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						if (isEnabled()) Log.e(TAG, " exception e: "+e.toString());
						return;
					}
				}
			}
			//删除7天前的文件
			File lastFile = new File(path+"/GOMEConnect_"
					+ format.format(new Date(System.currentTimeMillis()-defaultSaveDays*(1000*60*60*24))) + ".txt");
			// 7 * 86,400,000 = 604,800,000 ms still fits in int; only the one file dated exactly
			// seven days back is deleted, and only when a write happens that day.
			if(lastFile.exists()) {
				lastFile.delete();
			}

			try {
				SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateTime = formatTime.format(new Date(System.currentTimeMillis()));
				if(todayfile.exists() && todayfile.canWrite()) {
					// Append mode keeps the day's earlier lines; each entry gets a yyyy-MM-dd
					// HH:mm:ss prefix and its own line.
					filerWriter = new FileWriter(todayfile, true);
					bufWriter = new BufferedWriter(filerWriter);
					bufWriter.append(dateTime + " " + msg);
					bufWriter.newLine();
					bufWriter.flush();
					filerWriter.flush();
				} else {
					// This goes only to logcat, so it does not queue another toFile call.
					if (isEnabled()) Log.e(TAG, "Log file is not exist or can't write");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Errors while closing are swallowed so they never escape toFile.
				try {
					if (filerWriter != null) {
						filerWriter.close();
					}
					if (bufWriter != null) {
						bufWriter.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

}
