package request;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Starts a client's request on its own thread; an https URL is given a TLS context first.
 */
public final class UrlRequest {

    private final HttpClient client;

    public UrlRequest(HttpClient client) {
        this.client = client;
    }

    /**
     * @param discard true when nobody reads the answer (reports), false to hand it to the
     *                client's loader
     */
    public void load(String url, boolean discard) throws NoSuchAlgorithmException, KeyManagementException {
        if (url != null && url.startsWith("https")) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
        new Thread(new HttpTask(client, url, discard), "UrlRequest").start();
    }
}
