/*
 * Starts and finishes file downloads. startDownload registers a callback per URL and runs an
 * AsyncTask that reuses or creates one downloader per URL, reads its size and progress, then
 * starts it. Downloaders report completion through the shared Handler, which renames the temporary
 * file, fires the success callback and drops the per-URL state. The maps are keyed by URL, so a
 * URL has at most one downloader and one callback at a time.
 */
package com.cyroza.im.manager.attach.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dbmanager.DownLoadMsg;
import com.cyroza.im.manager.base.IProgressCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class downloadMain {
	private static downloadMain dwmain = null;

	private IProgressCallBack callBack;
	private Map<String, IProgressCallBack> callBacks = new HashMap<String, IProgressCallBack>();

	private Map<String, downloader> downloaders = new HashMap<String, downloader>();
	/**
	 * Holds the size and completed bytes per URL, filled when a download starts; the completion
	 * handler acts only on URLs present here.
	 */
	private Map<String, dwInfo> dwFileSizes = new HashMap<String, dwInfo>();

	private DownLoadMsg dbDownload = null;

	public static downloadMain getInstance() {
		if (dwmain == null) {
			dwmain = new downloadMain();
		}
		return dwmain;
	}

	public downloadMain() {
		dbDownload = new DownLoadMsg();
	}

	public void startDownload(String DownUrl, String localFileName ,IProgressCallBack callBack) {
		this.callBack = callBack;
		callBacks.put(DownUrl, callBack);
		// Data is written to name.tmp and renamed on completion, and the last argument asks for a
		// single worker thread.
		String tmpPath = localFileName + ".tmp";
		new DownloadTask().execute(DownUrl, tmpPath, "1");
	}

	class dwInfo {
		public int fileSize;
		public int compSize;
	}

	class DownloadTask extends AsyncTask<String, Void, loadInfo> {
		downloader loader = null;
		String urlstr = null;

		@Override
		protected loadInfo doInBackground(String... params) {
			urlstr = params[0];
			String path = params[1];
			int threadcount = Integer.parseInt(params[2]);

			loader = downloaders.get(urlstr);
			if (loader == null) {
				loader = new downloader(urlstr, path, threadcount,
						dbDownload, mHandler);
				downloaders.put(urlstr, loader);
			}

			// A downloader that is already running yields null, so onPostExecute skips it and
			// leaves the running transfer alone.
			if (!loader.isdownloading()) {
				return loader.getDownloaderInfors();
			}

			return null;
		}

		protected void onPostExecute(loadInfo loadInfo) {
			if (loadInfo != null) {
				dwInfo dwinfo = new dwInfo();
				dwinfo.fileSize = loadInfo.getFileSize();
				dwinfo.compSize = loadInfo.getComplete();

				dwFileSizes.put(urlstr, dwinfo);
				loader.download();
			}
		}
	}

	/**
	 * Created on the thread that constructs the singleton, so handleMessage runs on that thread's
	 * Looper; worker threads post message 2 with {url, tmpPath}.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: {
				// 下载完成：去掉临时文件后缀并通知进度回调
				String[] urlAndFilePath = (String[]) msg.obj;
				String urlstr = urlAndFilePath[0];
				String tmpPath = urlAndFilePath[1];
				
				dwInfo dwinfo = dwFileSizes.get(urlstr);
				if (dwinfo != null) {
					File file = new File(tmpPath);
					if (file.exists()) {
						File finishedFile = new File(tmpPath.replace(".tmp", ""));
						file.renameTo(finishedFile);
					}
					
					IProgressCallBack cb = callBacks.remove(urlstr);
					if (cb != null) {
						cb.progress(ProgressState.SUCCESS.ordinal(), 100, urlstr);
					}
					downloaders.get(urlstr).delete(urlstr);
					downloaders.get(urlstr).reset();

					downloaders.remove(urlstr);
					dwFileSizes.remove(urlstr);
				}
				break;
			}

			default:
				break;
			}
		}
	};
}
