/*
 * Declares the player contracts in three layers: basic playback controls, an extension that adds
 * view binding, asynchronous preparation and listener setters, and the view-level contract that
 * adds opening a path, switching clarity, mode changes and layout. The interfaces fix only method
 * signatures; all behaviour lives in the implementations.
 */
package video.player;

import callback.PlayerCallbacks;

/**
 * Video播放接口
 */
public interface VideoPlayer {

    /**
     * The base contract, which ExtendedPlayerControls and VideoView extend.
     */
    interface PlayerControls {

        void start();

        void pause();

        void setVideoPath(String videoPath);

        long getDuration();

        long getCurrentPosition();

        /**
         * The target position is given in milliseconds, as its parameter name states.
         */
        void seekTo(long timeInMillis);

        void release();

        void stop();

        boolean isPlaying();

        void setSource(String url);

        void setSourceAt(String url, int position);

    }

    /**
     * 扩展的视频播放接口
     */
    interface ExtendedPlayerControls extends PlayerControls {

        /**
         * 绑定View
         */
        void attachView();

        /**
         * 取消绑定View
         */
        void detachView();

        /**
         * 准备播放
         */
        void prepareAsync();

        /**
         * Video流Buffer监听
         * @param listener
         */
        void setOnBufferingUpdateListener(PlayerCallbacks.ProgressListener listener);

        /**
         * 视频完成监听
         */
        void setOnCompletionListener(PlayerCallbacks.StopListener listener);

        /**
         * 出错监听
         */
        void setOnErrorListener(PlayerCallbacks.PairChecker listener);

        /**
         * Info监听
         */
        void setOnInfoListener(PlayerCallbacks.PairPredicate listener);

        /**
         * 设置播放准备工作监听
         */
        void setOnPreparedListener(PlayerCallbacks.StartListener listener);

        /**
         * 设置跳转完成监听
         */
        void setOnSeekCompleteListener(PlayerCallbacks.CompleteListener listener);

    }

    /**
     * The video surface that the presenter drives: IjkVideoView for on-demand and
     * IjkLiveVideoView for live playback.
     */
    interface VideoView extends ExtendedPlayerControls {

        /**
         * The view-only members below sit on top of the full extended controls, so an
         * implementation must provide every playback and listener method as well.
         */
        boolean isActive();

        void openVideo(String path);

        void playClarity(String url, int position);

        void prepareModeChange();

        void finishModeChange();

        void resetState();

        void stopPlayback();

        void updateLayout();

    }

}
