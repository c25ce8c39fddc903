/*
 * Loads one live program's description. parseStream reads the HTTP response on an AsyncTask, turns
 * it into text, parses it into a new LiveData and hands that to the listener through
 * forwardLiveData. The JSON's top-level message and its data object fill the public fields.
 * Clarity becomes bandwidth items, and play is split into RTMP streams, each with per-clarity
 * addresses, and HLS addresses. Parse errors are logged and leave a partly filled object, while
 * read or forwarding errors go to listener.onFailure.
 */
package live;

import android.os.AsyncTask;
import android.text.TextUtils;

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

public final class LiveData extends LiveSourceBase{

	public String message;
	
	public String title;
	
	public String startTime;
	
	public String endTime;
	
	public String serverTime;
	
	public List<HlsAddress> hlsStreams;
	
	public List<RtmpStream> rtmpStreams;
	
	public List<ClarityItem> resolutions;
	
	public String defaultStream;
	
	public String image;
	
	public String description;
	
	private String programId;

	public LiveData(){
	}
	
	/**
	 * The no-argument form leaves listener null; parse uses it for the result objects it returns.
	 */
	public LiveData(PlayerListener listener){
		super(listener);
	}

	@Override
	public final void notifyEmpty() {
	}

	@Override
	public final void parseStream(InputStream stream) {
		// A null stream starts no task and reports nothing.
		if(stream != null){
			new LiveParseTask(stream).execute();
		}
	}

	/**
	 * An empty array yields null rather than an empty list, and malformed JSON is logged and
	 * returns the streams read before the error. The address field may be a nested array or a
	 * string holding one, since optString returns JSON text in both cases. A missing address gives
	 * "", which fails as JSON, so that stream and all later ones are dropped.
	 */
	private static List<RtmpStream> parseRtmp(String text){
		List<RtmpStream> streams = new ArrayList<LiveData.RtmpStream>();
		try {
			JSONArray array = new JSONArray(text);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					RtmpStream stream = new RtmpStream();
					stream.name = obj.optString("name");
					List<RtmpAddress> addrList = new ArrayList<RtmpAddress>();
					JSONArray addrArray = new JSONArray(obj.optString("address"));
					if(addrArray.length() > 0){
						for(int j = 0; j < addrArray.length(); j++){
							JSONObject addrObj = addrArray.getJSONObject(j);
							RtmpAddress address = new RtmpAddress();
							address.clarity = addrObj.optString("clarity");
							address.address = addrObj.optString("address");
							addrList.add(address);
						}
					}
					stream.addresses = addrList;
					streams.add(stream);
				}
			} else {
				streams = null;
			}
		} catch (JSONException e) {
			Logger2.exception(e, "parseRtmpLiveAddress() error");
		}
		return streams;
	}
	
	/**
	 * Same contract as parseRtmp: "[]" gives null, bad JSON keeps the entries read so far, and a
	 * missing name or address becomes an empty string.
	 */
	private static List<HlsAddress> parseHls(String text){
		List<HlsAddress> list = new ArrayList<LiveData.HlsAddress>();
		try {
			JSONArray array = new JSONArray(text);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					HlsAddress address = new HlsAddress();
					address.name = obj.optString("name");
					address.address = obj.optString("address");
					list.add(address);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			Logger2.exception(e, " parseHlsLiveAddress() parse error");
		}
		return list;
	}
	
	/**
	 * Turns {"hd":"1500"} into one item with clarity and name "hd" and bandwidth 1500. Unlike the
	 * other parsers it throws on bad JSON, and a non-numeric value throws NumberFormatException,
	 * which parse does not catch.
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

	/**
	 * Empty or null text returns null. Otherwise the steps run in order and a JSONException stops
	 * them, keeping what was already set. Bad clarity JSON leaves all three lists unset, and a
	 * missing play object throws from getJSONObject after resolutions are filled.
	 */
	public static LiveData parse(final String text){
		LiveData data = new LiveData();
		if(TextUtils.isEmpty(text)){
			data = null;
		}else{
			try {
				JSONObject object = new JSONObject(text);
				data.message = object.optString("message");
				JSONObject dataObj = object.optJSONObject("data");
				if (dataObj != null) {
					data.programId = dataObj.optString("program_id");
					data.title = dataObj.optString("title");
					data.description = dataObj.optString("description");
					data.startTime = dataObj.optString("start_time");
					data.endTime = dataObj.optString("end_time");
					data.serverTime = dataObj.optString("server_time");
					data.image = dataObj.optString("image");
					data.defaultStream = dataObj.optString("default_stream");

					String clarities = dataObj.optString("clarity");
					data.resolutions = parseResolutions(clarities);
					JSONObject playObj = dataObj.getJSONObject("play");
					String rtmp = playObj.optString("rtmp");
					List<RtmpStream> rtmpStreams = parseRtmp(rtmp);
					data.rtmpStreams = rtmpStreams;
					String hls = playObj.optString("hls");
					data.hlsStreams = parseHls(hls);
				}
			} catch (JSONException e) {
				Logger2.exception(e, "parseLiveData() error");
			}
		}
		return data;
	}
	
	@Override
	public String toString() {
		return "LiveData {" +
				"rtmps=" + rtmpStreams +
				", hlses=" + hlsStreams +
				", message='" + message + '\'' +
				", program_id='" + programId + '\'' +
				", title='" + title + '\'' +
				", start_time='" + startTime + '\'' +
				", end_time='" + endTime + '\'' +
				", server_time='" + serverTime + '\'' +
				", image='" + image + '\'' +
				", default_stream='" + defaultStream + '\'' +
				", resolution=" + resolutions +
				'}';
	}

	/**
	 * Non-static so it can reach the outer listener; the forwarded result is a new object, not
	 * this loader.
	 */
	private final class LiveParseTask extends AsyncTask<Void, Integer, Void>{
		
		private InputStream stream;
		
		public LiveParseTask( InputStream stream ){
			this.stream = stream;
		}
		
		private Void parseData() {
			try {
				String json = TextTranslator.toText(stream);
				LiveData data = parse(json);
				listener.forwardLiveData(data);
			} catch (Exception e) {
				listener.onFailure("I/O error");
				Logger2.exception(e, "LiveData I/O error");
				// Marks the task cancelled, so AsyncTask calls onCancelled instead of
				// onPostExecute after doInBackground returns.
				cancel(true);
			}
			return null;
		}
		
		@Override
		protected final Void doInBackground(Void... params) {
			return parseData();
		}
		
	}
	
	public static final class HlsAddress {
		
		String name;
		
		public String address;
		
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer("[");
			buffer.append(name).append(",");
			buffer.append(address).append("]");
			return buffer.toString();
		}
	}

	public static final class RtmpStream {
		
		public String name;
		
		public List<RtmpAddress> addresses;
		
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer("[");
			buffer.append(name).append(",");
			buffer.append(addresses.toString()).append("]");
			return buffer.toString();
		}
	}
	
	public static final class RtmpAddress {
		
		public String clarity;
		
		public String address;

		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer("[");
			buffer.append(clarity).append(",");
			buffer.append(address).append("]");
			return buffer.toString();
		}
	}
}
