/*
 * Keeps one lazily created registry that maps an id string to the HttpListener tracking that
 * image's transfer progress; callers register, look up and remove listeners by the same id.
 */
package com.cyroza.im.manager.attach;

import com.cyroza.im.net.HttpListener;

import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	private static ImageCache _imgUtil = null;
	
	public static ImageCache getInstance() {
		if (_imgUtil == null) {
			_imgUtil = new ImageCache();
		}
		return _imgUtil;
	}
	
	Map<String, HttpListener> imageProgressListenersMap = new HashMap<String, HttpListener>();
	
	public void addImageProgressListener(String id, HttpListener listener) {
		// A null listener is dropped, so any listener already stored under that id stays in place.
		if (listener != null) {
			this.imageProgressListenersMap.put(id, listener);
		}
	}
	
	public HttpListener getImageProgressListener(String id) {
		return this.imageProgressListenersMap.get(id);
	}
	
	public void removeImageProgressListener(String id) {
		this.imageProgressListenersMap.remove(id);
	}
}
