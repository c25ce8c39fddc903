package player;

import player.Player.PlayerListener;
import player.Player.PlayerState;
import player.PlayerView;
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
		view.onLiveInfoLoaded(liveData);
	}

	@Override
	public final void forwardLiveTime(LiveTime liveTime) {
		if(liveTime != null){
			view.onLiveStatus(liveTime);
		}
	}

	@Override
	public final void forwardVideoInfo(VideoInfo video) {
		if(video != null){
			view.onPlayInfoLoaded(video);
		}
	}

	@Override
	public final void onFailure(String reason) {
		view.onIoError();
	}
}
