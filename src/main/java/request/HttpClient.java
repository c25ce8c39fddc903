/*
 * Downloads a URL with HttpURLConnection and hands the whole body to an optional
 * HttpTask.StreamLoader. HttpTask's run calls execute, and UrlRequest starts that task on a new
 * thread, so the loader's callbacks run on that worker thread.
 */
package request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import log.Logger2;

/**
 * Fetches a URL and hands the body to its StreamLoader (none for fire-and-forget reports).
 */
public final class HttpClient {

    private final HttpTask.StreamLoader loader;

    /**
     * Used as both the connect and the read timeout, and read again on every execute, so a change
     * only affects later requests.
     */
    public int timeoutMs = 15000;

    public HttpClient() {
        this(null);
    }

    public HttpClient(HttpTask.StreamLoader loader) {
        this.loader = loader;
    }

    /** Runs on the request's thread; a failed or empty answer is reported as empty. */
    final void execute(String url, boolean discard) {
        byte[] body = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // Any 2xx status counts as success, e.g. 204 / 100 = 2; any other status leaves body
            // null and so ends in notifyEmpty.
            if (connection.getResponseCode() / 100 == 2) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toByteArray();
            }
        } catch (IOException e) {
            Logger2.exception(e, "load %s failed", url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // With discard set or no loader, the body is dropped and neither callback runs, even when
        // the request failed.
        if (discard || loader == null) {
            return;
        }
        // An IOException, a non-2xx status and a zero-length 2xx body all reach notifyEmpty in the
        // same way.
        if (body == null || body.length == 0) {
            loader.notifyEmpty();
        } else {
            loader.parseStream(new ByteArrayInputStream(body));
        }
    }
}
