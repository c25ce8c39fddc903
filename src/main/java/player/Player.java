package player;

import live.LiveData;
import live.LiveTime;
import live.VideoInfo;

/**
 * The callbacks through which the live and on-demand info loaders hand their results on.
 */
public interface Player {

    interface PlayerListener {

        void setListener(Object listener);

        void forwardLiveData(LiveData liveData);

        void forwardLiveTime(LiveTime liveTime);

        void forwardVideoInfo(VideoInfo video);

        void onFailure(String reason);
    }

    /**
     * A state holder that a PlayerListener may be given; it is only stored.
     */
    interface PlayerState {
    }
}
