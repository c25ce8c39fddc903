/*
 * Base class for the channel sharers. It keeps the Context and runs SendReqTask, which loads the
 * request's "imageUrl" as a thumbnail on a background thread and then hands the bitmap to
 * onThumbDataLoaded on the main thread, where subclasses build and send their message. Building a
 * task sets finish to false, and delivering the bitmap sets it back to true, so subclasses start a
 * new task only when none is pending.
 */
package com.cyroza.share.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cyroza.share.R;
import com.cyroza.share.entity.ShareReq;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class GomeShare {
	protected Context context;
	protected String TAG = GomeShare.this.getClass().getSimpleName();
	// 缩略图尺寸。单位：像素。
	protected int THUMB_SIZE = 100;
	protected SendReqTask task;
	protected boolean finish = true;

	public GomeShare(Context context) {
		this.context = context;
	}

	/**
	 * Empty here; WechatShare and WeiboShare override it to send the share once the thumbnail
	 * exists.
	 */
	protected void onThumbDataLoaded(final Bitmap thumbBmp) {

	}

	class SendReqTask extends AsyncTask<Void, Integer, Bitmap> {
		private ShareReq req;

		public SendReqTask(ShareReq req) {
			this.req = req;
			finish = false;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			String imageUrl = (String) this.req.get("imageUrl");

			// Requests a 100 by 100 pixel target size from Universal Image Loader, blocking this
			// background thread.
			Bitmap thumbBmp = ImageLoader.getInstance().loadImageSync(imageUrl, new ImageSize(THUMB_SIZE, THUMB_SIZE));

			// A failed load or a missing URL falls back to the bundled default avatar drawable.
			if (thumbBmp == null) {
				thumbBmp = BitmapFactory.decodeResource(context
						.getResources(), R.drawable.comm_share_default_avatar);
			}

			return thumbBmp;
		}

		protected void onPostExecute(Bitmap result) {
			onThumbDataLoaded(result);
			// Cleared only after the callback has run, so a share started inside the callback
			// still sees the task as busy.
			finish = true;
		}

	}

}
