package player;

import playback.Player.PlayerListener;
import playback.Player.PlayerState;
import playback.PlayerView;
import live.LiveData;
import live.LiveTime;
import live.VideoInfo;

public final class PlayerForwarder implements PlayerListener{
	
	private PlayerView view;
	
	private PlayerState listener;
	
	/**
	 * A null view leaves the field null, and the forwarding methods then fail on it.
	 */
	public PlayerForwarder( PlayerView view ){
		if(view != null){
			this.view = view;
		}
	}

	@Override
	public final void setListener(Object listener) {
		// The cast throws if the object is not a PlayerState; null is accepted and ignored.
		PlayerState handler = (PlayerState)listener;
		if(handler != null){
			this.listener = handler;
		}
	}
	
	@Override
	public final void forwardLiveData(LiveData liveData) {
		view.showLiveData(liveData);
	}

	@Override
	public final void forwardLiveTime(LiveTime liveTime) {
		if(liveTime != null){
			view.showLiveTime(liveTime);
		}
	}

	@Override
	public final void forwardVideoInfo(VideoInfo video) {
		if(video != null){
			view.showVideoInfo(video);
		}
	}

	@Override
	public final void onFailure(String reason) {
		view.reset();
	}
}
