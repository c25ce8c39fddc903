/*
 * Zips the crashlog directory into crashlog.zip beside it, then mails that archive from a
 * background AsyncTask through MainUtils.
 */
package com.obdelin.statisticslibrary.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.obdelin.statisticslibrary.utils.MainUtils;

import java.io.IOException;

public class SendCrashEmail {

	/**
	 * zipWithSend sets this before the task starts, and SendTask reads it.
	 */
	private static String mPath;

	public static void zipWithSend(Context context) {
		mPath = Environment.getExternalStorageDirectory().getPath()+"/crashlog";
		//压缩文件
		try {
			// A zip failure is only printed; sending still goes ahead with whatever archive
			// exists.
			ZipUtil.zip(mPath, mPath + ".zip");
		} catch (IOException e) {
			e.printStackTrace();
		}
		new SendTask().execute();
	}

	static class SendTask extends AsyncTask<Integer ,Integer,String>{

		@Override
		protected String doInBackground(Integer... params) {
			MainUtils mainUtils = new MainUtils("smtp.163.com", 25,
					"sender@mail.example",
					"PASSWORD_PLACEHOLDER");
			mainUtils.sendEmail("reports@mail.example", "崩溃日志",
					"崩溃日志", mPath+ ".zip");
			return "";
		}
	}
}
