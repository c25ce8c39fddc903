/*
 * Loads one video's details. parseStream reads the response on an AsyncTask, parses it into a new
 * VideoInfo and passes it to forwardVideoInfo. The data object gives id, title, image and length;
 * clarity becomes bandwidth items, and videos becomes a list of address strings. Parse errors are
 * dropped quietly, while read and forwarding errors reach onFailure.
 */
package live;

import android.os.AsyncTask;

import player.Player.PlayerListener;
import cn.com.prirora.mediaaction.util.TextTranslator;
import live.ClarityInfo.ClarityItem;
import log.Logger2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoInfo extends LiveSourceBase{

	public String message;
	
	public List<String> videos;
	
	public String length;
	
	public String videoId;
	
	public String title;
	
	public String image;
	
	public List<ClarityInfo.ClarityItem> resolutions;
	
	public VideoInfo(){
	}
	
	public VideoInfo(PlayerListener listener){
		super(listener);
	}

	@Override
	public final void notifyEmpty() {

	}

	@Override
	public final void parseStream(InputStream stream) {
		if(stream != null){
			new VideoParseTask(stream).execute();
		}
	}

	/**
	 * Never returns null: null text gives an empty object, and a JSONException is swallowed
	 * without logging, keeping fields set before it. Bad clarity JSON therefore leaves both
	 * resolutions and videos unset.
	 */
	public static VideoInfo parse( String text ){
		final VideoInfo data = new VideoInfo();
		if (text != null) {
			try {
				JSONObject object = new JSONObject(text);
				data.message = object.optString("message");
				JSONObject dataObj = object.optJSONObject("data");
				if(dataObj != null){
					data.videoId = dataObj.optString("video_id");
					data.title = dataObj.optString("title");
					data.image = dataObj.optString("image");
					data.length = dataObj.optString("length");
					String clarities = dataObj.optString("clarity");
					data.resolutions = parseResolutions(clarities);
					String videos = dataObj.optString("videos");
					data.videos = parseVideos(videos);
				}
			} catch (JSONException e) {

			}
		}
		return data;
	}

	/**
	 * Collects each element's address in array order; an element with no address contributes an
	 * empty string.
	 */
	private static List<String> parseVideos(String text) throws JSONException {
		List<String> list = new ArrayList<String>();
		JSONArray array = new JSONArray(text);
		if(array.length() < 0){
			list = null;
		}else{
			for(int i = 0; i < array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				String addr = object.optString("address");
				list.add(addr);
			}
		}
		return list;
	}
	
	/**
	 * Same mapping as in LiveData: {"sd":"800"} gives one item named sd with bandwidth 800. A
	 * non-numeric value throws NumberFormatException past parse into the task's catch.
	 */
	private static List<ClarityItem> parseResolutions(String text) throws JSONException {
		List<ClarityItem> list = new ArrayList<ClarityItem>();
		ClarityItem item;
		JSONObject object = new JSONObject(text);
		Iterator<String> iterator = object.keys();
		while(iterator.hasNext()) {
			item = new ClarityItem();
			String key = iterator.next();
			item.clarity = key;
			item.name = key;
			item.bandwidth = Integer.parseInt(object.optString(key));
			list.add(item);
		}
		return list;
	}
	
	private final class VideoParseTask extends AsyncTask<Void, Integer, Void>{

		private InputStream stream;
		
		public VideoParseTask( InputStream stream ){
			this.stream = stream;
		}
		
		private Void parseData() {
			try {
				String json = TextTranslator.toText(stream);
				VideoInfo data = parse(json);
				listener.forwardVideoInfo(data);
			} catch (Exception e) {
				listener.onFailure("I/O error");
				Logger2.exception(e, "Playback I/O");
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
