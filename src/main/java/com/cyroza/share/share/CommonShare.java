/*
 * Shares by starting an activity of the request's class, with the request's arguments copied into
 * the activity's extras, and reports the activity's result to the listener. share stores the
 * request and the listener, and onActivityResult reads them back, so share must run first on the
 * same instance. The host activity has to forward its onActivityResult here.
 */
package com.cyroza.share.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.share.OnShareListener;
import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.entity.ShareResp;

public class CommonShare extends GomeShare {
	private ShareReq req;
	private OnShareListener listener;

	public CommonShare(Context context) {
		super(context);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Channel and rebate come from the request saved by the most recent share call;
		// requestCode and data are not read.
		ShareResp resp = new ShareResp(req.getChannel(),req.hasRebate());
		if (resultCode == Activity.RESULT_OK) {
			// RESULT_OK maps to 1, as on the success paths of the other channels; any other result
			// code maps to 4, the code the other channels use for cancel.
			resp.setResult(1);
		} else {
			resp.setResult(4);
		}
		listener.onShareCommpleted(resp);
	}

	public void share(ShareReq req, OnShareListener listener) {
		this.req = req;
		this.listener = listener;
		Intent intent = new Intent(context, req.getClas());
		Bundle bundle = new Bundle();
		// Only String, Integer, Long, Double, Float and Boolean values are copied; a value of any
		// other type, or null, is skipped without notice.
		for(String key : req.getArgs().keySet()){
			if(req.get(key) instanceof String){
				bundle.putString(key, (String)req.get(key));
			}else if(req.get(key) instanceof Integer){
				bundle.putInt(key, (Integer)req.get(key));
			}else if(req.get(key) instanceof Long){
				bundle.putLong(key, (Long)req.get(key));
			}else if(req.get(key) instanceof Double){
				bundle.putDouble(key, (Double)req.get(key));
			}else if(req.get(key) instanceof Float){
				bundle.putFloat(key, (Float)req.get(key));
			}else if(req.get(key) instanceof Boolean){
				bundle.putBoolean(key, (Boolean)req.get(key));
			}
		}
		// The next line casts context to Activity, so it must be one, and it uses the request's
		// channel as the request code.
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, req.getChannel());
	}

}
