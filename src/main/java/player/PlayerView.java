package player;

import live.LiveData;
import live.LiveTime;
import live.VideoInfo;

/**
 * The view that PlayerForwarder hands loaded live and on-demand info to.
 */
public interface PlayerView {

    void onLiveInfoLoaded(LiveData liveData);

    void onLiveStatus(LiveTime liveTime);

    void onPlayInfoLoaded(VideoInfo videoInfo);

    void onIoError();
}
