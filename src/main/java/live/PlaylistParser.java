/*
 * Reads an HLS master playlist into a ClarityInfo of variants. A #EXT-X-STREAM-INF line opens an
 * item with its program id and bandwidth, and the next line starting with http supplies the URL
 * and adds the item. Any other line drops the open item. When the caller has filled variants, a
 * matching bandwidth there lends the item its name and clarity. parseStream runs the parse on a
 * worker thread and posts onParsed or onError2 to the main looper.
 */
package live;

import request.HttpClient;
import request.UrlRequest;
import request.HttpTask.StreamLoader;
import log.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class PlaylistParser implements StreamLoader {

	public interface ParserCallback {

		void onParsed(ClarityInfo playlist);

		void onError2();
	}

	/**
	 * Set by the caller before loading, and read on the parse thread.
	 */
	public List<ClarityInfo.ClarityItem> variants;

	ParserCallback callback;

	private HttpClient client;

	public UrlRequest transport;

	public PlaylistParser(ParserCallback callback) {
		this.callback = callback;
		this.client = new HttpClient(this);
		this.transport = new UrlRequest(client);
	}

	/**
	 * Returns null after an IOException, and PlaylistTask still passes that null to onParsed.
	 * Otherwise it returns a ClarityInfo, empty when no item was completed. A null stream calls
	 * onError2 directly on the calling thread.
	 */
	final ClarityInfo parse( InputStream stream ) {
		if (stream != null) {
			ClarityInfo clarityInfos = null;
			ClarityInfo.ClarityItem item = null;
			BufferedReader reader = null;
			String line;
			int lineCount = 0;
			boolean foundExtStreamInfo = false;
			int itemIndex = 0;
			try {
				reader = new BufferedReader(new InputStreamReader(stream));
				while ((line = reader.readLine()) != null) {
					Logger2.debug("%s", line);
					if (line.startsWith("#EXT-X-STREAM-INF")) {
						item = new ClarityInfo.ClarityItem();
						String value = extractValue(line, "PROGRAM-ID=");
						if (value != null) {
							// A non-numeric value throws NumberFormatException out of parse, which
							// PlaylistTask turns into onError2; the same holds for BANDWIDTH.
							item.programId = Integer.valueOf(value);
						}
						value = extractValue(line, "BANDWIDTH=");
						if (value != null) {
							if (variants != null
									&& variants.size() >= itemIndex) {
								int i = indexOfBandwidth(value, variants);
								// Example: BANDWIDTH=800000 matching a variant with bandwidth
								// 800000 copies its name and clarity; with no match both stay
								// unset.
								if (i > -1) {
									item.name = variants.get(i).name;
									item.clarity = variants.get(i).clarity;
								}
							}
							item.bandwidth = Integer.valueOf(value);
						}
						itemIndex++;
						lineCount++;
						foundExtStreamInfo = true;
					} else if (line.startsWith("http")
							|| line.startsWith("https")) {
						if (foundExtStreamInfo && item != null) {
							item.url = line;
							if (clarityInfos == null) {
								clarityInfos = new ClarityInfo();
							}
							clarityInfos.add(item);
							item = null;
						}
						lineCount++;
					} else {
						// A comment or tag between the STREAM-INF line and its URL discards the
						// item, so that variant is lost.
						item = null;
					}
				}
				// Counts only STREAM-INF and http lines; a file of other lines ends in the task's
				// catch, which reports the error instead of a result.
				if (lineCount == 0) {
					throw new IllegalStateException("no stream lines");
				}
				if (!foundExtStreamInfo || clarityInfos == null) {
					clarityInfos = new ClarityInfo();
				}
				return clarityInfos;
			} catch (IOException e) {
				Logger2.exception(e, "IOException ");
			} finally {
				try {
					if (reader != null)
						reader.close();
				} catch (Exception e) {
					Logger2.exception(e, "BufferedReader close Exception");
				}
			}
		} else {
			callback.onError2();
			return new ClarityInfo();
		}
		return null;
	}

	@Override
	public final void notifyEmpty() {
		if (callback != null) {
			new android.os.Handler(android.os.Looper.getMainLooper()).post(callback::onError2);
		}
	}

	@Override
	public final void parseStream(InputStream stream) {
		if (stream != null) {
			// Parsing runs on a new plain thread; onParsed, which opens the stream in the player's
			// views, is handed to the main thread.
			new Thread(new PlaylistTask(stream)).start();
		}
	}

	// Returns the text after key up to the next comma, or null when key is not found past the start
	private static String extractValue(String line, String key) {
		// Example: in "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000" BANDWIDTH= is the last
		// attribute, so no comma follows and the rest of the line, 800000, is returned.
		int indexOf = line.indexOf(key);
		String value = null;
		if (indexOf > 0) {
			int nextKeyIndex = line.indexOf(44, indexOf);
			if (nextKeyIndex < 0) {
				value = line.substring(indexOf + key.length());
			} else {
				value = line.substring(indexOf + key.length(), nextKeyIndex);
			}
		}
		return value;
	}

	/**
	 * Returns the index of the first variant whose bandwidth equals value, or -1; value is parsed
	 * again on each pass.
	 */
	private static int indexOfBandwidth(String value,
			List<ClarityInfo.ClarityItem> variants) {
		int foundIndex = -1;
		if (variants != null && !variants.isEmpty()) {
			ClarityInfo.ClarityItem item;
			for (int i = 0; i < variants.size(); i++) {
				item = variants.get(i);
				if (Integer.parseInt(value) == item.bandwidth) {
					foundIndex = i;
					break;
				}
			}
		}
		return foundIndex;
	}

	private final class PlaylistTask implements Runnable {

		private InputStream stream;

		public PlaylistTask(InputStream stream) {
			this.stream = stream;
		}

		@Override
		public final void run() {
			try {
				final ClarityInfo playlist = parse(stream);
				if (callback != null) {
					new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onParsed(playlist));
				}
			} catch (Exception e) {
				// Any exception from parse, including the no-stream-lines case, becomes onError2
				// on the main thread.
				new android.os.Handler(android.os.Looper.getMainLooper()).post(callback::onError2);
			}
		}

	}
}
