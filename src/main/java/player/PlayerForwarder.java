/*
 * Relays loader results to a PlayerView: each forward method posts the matching view call to the
 * main looper. Null live times and video infos are dropped, but live data is posted even when
 * null. onFailure ignores its reason and calls onIoError.
 */
package player;

import android.os.Handler;
import android.os.Looper;

import player.Player.PlayerListener;
import player.Player.PlayerState;
import player.PlayerView;
import live.LiveData;
import live.LiveTime;
import live.VideoInfo;

public final class PlayerForwarder implements PlayerListener{
	
	private PlayerView view;
	
	private PlayerState listener;

	// The loaders parse on background threads; the view (the presenter) is told on the main thread.
	private final Handler main = new Handler(Looper.getMainLooper());
	
	public PlayerForwarder( PlayerView view ){
		if(view != null){
			this.view = view;
		}
	}

	@Override
	public final void setListener(Object listener) {
		// Throws ClassCastException for an argument that is not a PlayerState; null casts without
		// error and leaves the previous listener in place.
		PlayerState handler = (PlayerState)listener;
		if(handler != null){
			this.listener = handler;
		}
	}
	
	@Override
	public final void forwardLiveData(final LiveData liveData) {
		main.post(new Runnable() { public void run() {
		view.onLiveInfoLoaded(liveData);
		} });
	}

	@Override
	public final void forwardLiveTime(final LiveTime liveTime) {
		if(liveTime != null){
			main.post(new Runnable() { public void run() {
			view.onLiveStatus(liveTime);
			} });
		}
	}

	@Override
	public final void forwardVideoInfo(final VideoInfo video) {
		if(video != null){
			main.post(new Runnable() { public void run() {
			view.onPlayInfoLoaded(video);
			} });
		}
	}

	@Override
	public final void onFailure(String reason) {
		main.post(new Runnable() { public void run() {
		view.onIoError();
		} });
	}
}
