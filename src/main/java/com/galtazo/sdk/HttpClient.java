/*
 * Sends one HTTP request to the payment platform and returns the response body as text. Connect
 * and read time out after 30 seconds. For a POST with parameters, the encoded form is written as
 * the body in the given charset. Any status outside 2xx becomes an IOException, and the connection
 * is closed in every case.
 */
package com.galtazo.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 支付平台的 HTTP 请求
 */
public final class HttpClient {

	private static final int TIMEOUT = 30000;

	private HttpClient() {
	}

	/**
	 * @param params 已编码的表单参数
	 * @return 应答正文；HTTP 状态非 2xx 时抛出 IOException
	 */
	public static String request(String url, String method, String params, String charset) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(method);
			// A POST with null params, and any other method, sends no body.
			if ("POST".equals(method) && params != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(params.getBytes(charset));
				}
			}
			int code = connection.getResponseCode();
			// For example, 204 passes and its empty body gives "", while 302 and 500 both throw
			// "HTTP <code>".
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				// An unknown charset name throws UnsupportedEncodingException, which is itself an
				// IOException.
				return out.toString(charset);
			}
		} finally {
			// Runs on success and on every exception, so no connection is left open.
			connection.disconnect();
		}
	}
}
