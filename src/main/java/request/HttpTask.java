package request;

import java.io.InputStream;

/**
 * A request run off the main thread; a StreamLoader gets the body that it loaded.
 */
public final class HttpTask implements Runnable {

    public interface StreamLoader {

        void parseStream(InputStream stream);

        void notifyEmpty();
    }

    private final HttpClient client;

    private final String url;

    private final boolean discard;

    HttpTask(HttpClient client, String url, boolean discard) {
        this.client = client;
        this.url = url;
        this.discard = discard;
    }

    @Override
    public void run() {
        client.execute(url, discard);
    }
}
