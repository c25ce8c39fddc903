/*
 * Base for loaders that fetch one path and parse the response in a subclass. Each instance builds
 * its own HttpClient, given this object as its StreamLoader, and a UrlRequest over that client;
 * loadPath hands the path to that request.
 */
package live;

import player.Player.PlayerListener;
import request.HttpClient;
import request.UrlRequest;
import log.Logger2;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public abstract class LiveSourceBase implements LiveSource {

	protected PlayerListener listener;

	private final HttpClient client;

	private final UrlRequest transport;

	public LiveSourceBase() {
		this(null);
	}

	public LiveSourceBase(PlayerListener listener) {
		this.listener = listener;
		this.client = new HttpClient(this);
		this.transport = new UrlRequest(client);
	}

	public final void loadPath(String path) {
		try {
			Logger2.debug("current path is %s", path);
			// SSL setup exceptions are logged and swallowed, so the caller gets no failure
			// callback.
			transport.load(path, false);
		} catch (KeyManagementException e) {
			Logger2.exception(e, "KeyManagementException");
		} catch (NoSuchAlgorithmException e) {
			Logger2.exception(e, "NoSuchAlgorithmException");
		}

	}

}
