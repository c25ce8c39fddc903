/*
 * Sends report parameters as a URL query through its own HttpClient and UrlRequest, and supplies
 * the tag and message formatting that Logger2 uses. logError writes to the Android log without
 * checking the environment, so callers gate it themselves.
 */
package request;

import android.text.TextUtils;
import android.util.Log;

import cn.com.prirora.mediaaction.util.AppConfig;
import request.HttpClient;
import request.UrlRequest;
import log.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlReporter {
	
	private final HttpClient client = new HttpClient();
	
	private final UrlRequest transport = new UrlRequest(client);

	public UrlReporter(){
		
	}

	public final void send(int type, Map<String, String> params) {
		try {
			String currentUrl = "";
			// Type 0 picks the test base URL and 1 the main one; any other value leaves an empty
			// prefix, so the query alone is loaded.
			switch(type){
			case 0:
				currentUrl = AppConfig.testBaseUrl;
				break;
			case 1:
				currentUrl = AppConfig.baseUrl;
				break;
				default: ;
			}
			// Writes into the caller's map, so app, version and a default empty extension remain
			// in it after the call.
			params.put("app", "android");
			params.put("version", "1.0.3");
			if (!params.containsKey("extension")) {
				params.put("extension", "");
			}
			String query = encodeParams(params, "UTF-8");
			if (!TextUtils.isEmpty(query)) {
				// The query is appended with no separator, so the base URL must already end where
				// parameters can follow, as in base + "app=android&version=1.0.3&extension=&";
				// parameter order follows the map's iteration.
				final String url = currentUrl + query;
				Logger2.debug("log url = %s", url);
				transport.load(url, true);
			}
		} catch (NoSuchAlgorithmException e) {
			logError(e, "NoSuchAlgorithmException");
		} catch (KeyManagementException e) {
			logError(e, "KeyManagementException");
		}
	}
	
	public static String getCallerTag(){
		StackTraceElement[] stack = new Throwable().fillInStackTrace()
				.getStackTrace();
		// On the Logger2.exception path the first frames are getCallerTag, logError and exception,
		// so frame 3 is the logging code. Frames from UrlReporter and Logger2 are skipped, and so
		// is an anonymous class such as PlayerForwarder$1, which reduces to the single digit "1".
		// A nested class gives tags like LiveParseTask-parseData.
		for (int i = 3; i < stack.length; i++) {
			String elClassName = stack[i].getClassName();
			if (elClassName.equals(UrlReporter.class.getName())
					|| elClassName.equals(Logger2.class.getName())) {
				continue;
			}
			String clazz = elClassName.substring(elClassName
					.lastIndexOf('.') + 1);
			clazz = clazz.substring(clazz.lastIndexOf('$') + 1);
			Matcher matchR = Pattern.compile("\\d").matcher(clazz);
			if (matchR.matches()) {
				continue;
			}
			String tag = clazz + '-' + stack[i].getMethodName();
			return tag;
		}
		return "<unknown>";
	}

	public static String formatMessage(final String msg,
			final Object... params) {
		// Varargs with no arguments arrive as an empty array, not null, so the text still passes
		// through String.format and a literal % must be written %%.
		final String message = params != null ? String.format(Locale.US, msg,
				params) : msg;
		return String.format(Locale.US, "[Thread-%d]: %s", Thread
				.currentThread().getId(), message);
	}
	
	private static String encodeParams(Map<String, String> params,
			String paramsEncoding) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				sb.append('=');
				sb.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				sb.append('&');
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, e);
		}
	}

	public static void logError( Throwable tr, String msg, Object... params ){
		Log.e(getCallerTag(), formatMessage(msg, params), tr);
	}
	
}
