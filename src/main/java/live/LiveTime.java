/*
 * Fetches a live program's start, end and server times. parseStream parses the response text on an
 * AsyncTask and passes a new LiveTime to forwardLiveTime. An empty response is reported as
 * onFailure("IO"), and read or forwarding errors as onFailure("I/O error").
 */
package live;

import android.os.AsyncTask;
import android.text.TextUtils;

import player.Player.PlayerListener;
import cn.com.prirora.mediaaction.util.TextTranslator;
import log.Logger2;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveTime extends LiveSourceBase{

	public String message;
	
	public String startTime;
	
	public String endTime;
	
	public String serverTime;

	public LiveTime(){
	}
	
	public LiveTime(PlayerListener listener){
		super(listener);
	}

	@Override
	public final void notifyEmpty() {
		listener.onFailure("IO");
	}

	@Override
	public final void parseStream(InputStream stream) {
		if(stream != null){
			new LiveTimeParseTask(stream).execute();
		}
	}
	
	/**
	 * Returns an object even on bad JSON, with fields filled up to the failing step. A missing
	 * data key throws from getString after message is set. data may be a nested object or a string
	 * of JSON, since getString returns its text, which is then parsed again.
	 */
	public static LiveTime parse(String text) {
		final LiveTime data = new LiveTime();
		try {
			JSONObject object = new JSONObject(text);
			data.message = object.optString("message");
			if (!TextUtils.isEmpty(object.getString("data"))) {
				JSONObject dataObj = new JSONObject(object.getString("data"));
				data.serverTime = dataObj.optString("server_time");
				data.startTime = dataObj.optString("start_time");
				data.endTime = dataObj.optString("end_time");
			}
		} catch (JSONException e) {
			Logger2.exception(e, "LiveTime JSONException error");
		}
		return data;
	}
	
	private final class LiveTimeParseTask extends AsyncTask<Void, Integer, Void>{

		private InputStream stream;
		
		public LiveTimeParseTask( InputStream stream ){
			this.stream = stream;
		}
		
		private Void parseData() {
			try {
				String json = TextTranslator.toText(stream);
				LiveTime data = parse(json);
				listener.forwardLiveTime(data);
			} catch (Exception e) {
				listener.onFailure("I/O error");
				Logger2.exception(e, "LiveTime I/O error");
				cancel(true);
			}
			return null;
		}
		
		@Override
		protected final Void doInBackground(Void... params) {
			return parseData();
		}
		
	}

}
