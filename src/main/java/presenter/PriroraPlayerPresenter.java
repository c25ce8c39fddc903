/*
 * Coordinates playback for one screen: a presenter per Context is kept in a static map, and
 * create() builds the live or on-demand video view and registers the presenter for its callbacks.
 * play() asks for live or video info by id, or takes a stream address directly; the loaded
 * callbacks fill the shared PlaybackState and start the stream through playVideo2, which sends
 * m3u8 playlists through a parser before setVideoPath hands an address to the view.
 * presenterHandler fires load timeouts (message 1 for on-demand, 3 for live), which onStart and
 * the buffering-end info cancel. progressHandler runs the progress tick, the heartbeat report and
 * the live countdown. The view's callbacks (test, check, onStart, onStop, onProgress) update
 * PlayerState and PlaybackState, forward UI changes to PlayerListener and report statistics
 * through PlayerEventProxy.
 */
package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import callback.PlayerCallbacks;
import cn.com.prirora.mediaaction.util.AppConfig;
import live.ClarityInfo;
import live.LiveData;
import live.LiveTime;
import live.PlaylistParser;
import live.VideoInfo;
import player.PlayerView;
import player.VideoLoader;
import log.Logger2;
import video.player.VideoPlayer;
import presenter.PlaybackState;
import presenter.PlayerState;
import player.PlayerForwarder;
import cn.com.cyroza.meixin.R;

import cn.com.prirora.mediaaction.util.AudioHelper;
import cn.com.prirora.mediaaction.util.BandwidthManager;
import cn.com.prirora.mediaaction.util.BrightnessHelper;
import cn.com.prirora.mediaaction.util.ConfigHolder;
import cn.com.prirora.mediaaction.util.NetworkMonitor;
import cn.com.prirora.mediaaction.util.ScreenHelper;
import cn.com.prirora.mediaaction.view.GPVideoSwitchClarityButton;
import cn.com.prirora.player.listener.PlayerEventProxy;
import cn.com.prirora.player.listener.PlayerListener;
import cn.com.prirora.video.widget.media.IjkLiveVideoView;
import cn.com.prirora.video.widget.media.IjkVideoView;

import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Gomeplus视频控制器
 */
public final class PriroraPlayerPresenter implements PlayerCallbacks.Marker, PlayerCallbacks.PairPredicate,
        PlayerCallbacks.PairChecker, PlayerCallbacks.ProgressListener, PlayerCallbacks.StopListener,
        PlayerCallbacks.StartListener, PlayerCallbacks.CompleteListener,
        GPVideoSwitchClarityButton.ClaritySelectListener, PlayerView {
    /**
     * Delay in milliseconds, 5000, that onFocus passes to scheduleHide before the controls hide
     * again; static, so it is shared by all presenters.
     */
    public static int defaultTimeoutMs = 5 * 1000;
    /**
     * Delay of every load-timeout message posted to presenterHandler, 30,000 ms, including the one
     * posted by NetworkStateListener; static, so all presenters use the same value.
     */
    private static long timeoutMs = 30 * 1000;

    /**
     * 存储context与Presenter的对应的Map
     */
    private static Map<Context, PriroraPlayerPresenter> presenters = new HashMap<>();
    /**
     * The three codes are what compareTimes returns and what showError receives as errorCodeExtra:
     * codeError when the start time is still ahead of server time, codeRetry when server time lies
     * strictly between start and end, codeEnd when it is past the end.
     */
    private final int codeEnd = 100;
    private final int codeError = 101;
    private final int codeRetry = 102;
    private Pattern urlPattern = Pattern.compile("^\\d*$");
    /**
     * true为注册，否则为未注册
     */
    public static boolean receiverRegistered;
    /**
     * 视频信息
     */
    public PlaybackState videoData = new PlaybackState();
    /**
     * The numeric state written here (2, 4, 7, 8, 9, 10) is compared again in onStart, refresh and
     * pause, so changing one value means checking those comparisons as well.
     */
    public PlayerState playerState = new PlayerState();
    /**
     * 视图
     */
    public VideoPlayer.VideoView videoView = null;
    /**
     * 控制器UI的listener
     */
    public PlayerListener playerListener = null;
    /**
     * 播放器是否已经就绪
     */
    public boolean ready = false;
    /**
     * 是否初始化
     */
    private boolean initialized = false;
    /**
     * setLiveMode参数
     */
    public boolean live;
    /**
     * 网络状态和设备监听
     */
    public NetworkMonitor mediaManager = new NetworkMonitor();
    /**
     * 网络状态监听
     */
    private NetworkStateListener networkListener;
    /**
     * Replaced by each playM3u8 call; its parse results come back through M3u8Callback.
     */
    private PlaylistParser playlistParser = null;
    /**
     * 统计用的proxy
     */
    public PlayerEventProxy eventProxy = null;
    public Context context = null;
    /**
     * True between startProgressUpdates and stopProgressUpdates; a progress tick (message 0) only
     * posts the next tick while it is true.
     */
    private boolean progressRunning = false;
    /**
     * Counts on-demand errors that check() retried; playVideo2 resets it for each new on-demand
     * stream, and an error after buffering resets it too.
     */
    private int errorRetryCount = 0;
    /**
     * Cleared in onStart and set by the buffering-start, buffering-end and first-frame infos;
     * resume starts the heartbeat only while it is false, and check() retries only while it is
     * false.
     */
    private boolean buffering = false;
    private int lastCode = -1000;
    /**
     * Returned by getScreenSize when there is no context; it is the same array instance every
     * time.
     */
    private int[] screenSize = new int[]{0, 0};
    /**
     * Performs the info requests; the constructor gives it loaderHolder, a PlayerForwarder
     * wrapping this presenter.
     */
    private VideoLoader liveLoader;
    private PlayerForwarder loaderHolder;
    /**
     * The last LiveData accepted by onLiveInfoLoaded; onLiveStatus plays it again when the program
     * is found to be running.
     */
    private LiveData liveInfo;
    /**
     * This presenter's copy of the last state set by setFullScreen; checkMobileNetwork and
     * notifyNetworkWarning read it.
     */
    private boolean fullScreen;
    /**
     * notifyNetworkWarning reports to eventProxy only while this is 0, and resume resets it, so at
     * most one warning is reported between resumes.
     */
    private int warnCount;
    public float playbackRate;
    /**
     * Set by onStart and cleared by stop; resume shows the loading view only while it is false.
     */
    private boolean completed;
    private long lastBufferTime;
    /**
     * The last buffering percent seen by onProgress; only a change of percent cancels the live
     * timeout.
     */
    private int bufferingState;
    private long lastResumeTime;
    public boolean touchEnabled;
    public int mode;
    /**
     * Cleared on the buffering-end info when clarity is enabled.
     */
    public boolean pendingReplay = false;
    public int bufferPosition = 0;
    private int lastIndex = 0;
    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the presenter; unlockRunnable is meant to be posted on it.
     */
    public Handler lockHandler = new Handler();
    /**
     * 解除锁定并隐藏锁定按钮
     */
    public Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            setLocked(false);
            playerListener.setLockVisible(false);
        }
    };

    /**
     * Type 0 requests live info, type 1 requests on-demand video info, and type 2 treats videoPath
     * as a stream address and plays it at once; any other type only records the id, type and
     * session. Each call draws a new session id, which every report map carries as "sid". An empty
     * path shows an error and stores nothing.
     */
    public void play(String videoPath, int type) {
        if (TextUtils.isEmpty(videoPath)) {
            showError(context.getString(R.string.video_no_id), 0, codeError);
            return;
        }
        // Ends the heartbeat chain of the previous play, so no heartbeat is reported under the new
        // session id.
        progressHandler.removeMessages(1);

        getVideoData().playType = type;
        getVideoData().videoId = videoPath;
        getVideoData().sessionId = UUID.randomUUID().toString();

        // The id, type and session are already stored when the mobile-network warning stops the
        // play here, so a later refresh or reload can start again from them.
        if (checkMobileNetwork()) {
            return;
        }

        playerListener.showLoading();
        switch (type) {

            case 0: {
                // The live timeout is armed before the request; if onLiveInfoLoaded never runs,
                // message 3 stops the live view and shows the replay tip after 30 s.
                presenterHandler.sendEmptyMessageDelayed(3, timeoutMs);
                getVideoData().videoId = videoPath;
                logPlayEvent(getVideoData().playType, "start_load");
                VideoLoader loader = this.liveLoader;
                if (!TextUtils.isEmpty(videoPath)) {
                    // Locale.US keeps the formatting of the configured live-info URL independent
                    // of the device locale.
                    String url = String.format(Locale.US, AppConfig.getLiveInfoUrl(), videoPath);
                    // The LiveData object only performs the request; its result is delivered
                    // through the loader's callback.
                    new LiveData(loader.callback).loadPath(url);
                }
                break;
            }
            case 1: {
                // On-demand timeout; onPlayInfoLoaded removes it as soon as any response arrives.
                presenterHandler.sendEmptyMessageDelayed(1, timeoutMs);
                getVideoData().videoId = videoPath;
                logPlayEvent(getVideoData().playType, "start_load");
                VideoLoader loader = this.liveLoader;
                if (!TextUtils.isEmpty(videoPath)) {
                    String url = String.format(Locale.US, AppConfig.getVideoInfoUrl(), videoPath);
                    new VideoInfo(loader.callback).loadPath(url);
                }
                break;
            }
            case 2:
                // No info request and no timeout here; setVideoPath arms the timeout that matches
                // the view class.
                setVideoPath(videoPath);
                break;
            default:
                break;
        }
    }

    private PresenterHandler presenterHandler;

    /**
     * Cancels the on-demand timeout first, so even a null or failed response no longer leads to
     * the reset. An empty videoId with a message shows that message and sets hasError, which makes
     * refresh return early until reload clears it; an empty videoId without a message leaves the
     * loading view as it is. Otherwise the non-empty fields are copied into PlaybackState and the
     * first video address is played.
     */
    @Override
    public void onPlayInfoLoaded(VideoInfo videoData) {
        logPlayEvent(1, "play_info_loaded");
        presenterHandler.removeMessages(1);

        if (videoData == null) {
            Logger2.wtf("playback is null");
            return;
        }

        playerListener.showVideoTitle(videoData.title);

        if (TextUtils.isEmpty(videoData.videoId)) {
            if (!TextUtils.isEmpty(videoData.message)) {

                Logger2.error("video message is %s", videoData.message);
                logPlayError(getVideoData().playType, "play_info_data", "error");
                showError(videoData.message, 0, codeError);
                getVideoData().hasError = true;
            }
        } else {
            PlaybackState currInfo = getVideoData();

            if (!TextUtils.isEmpty(videoData.image)) {
                currInfo.image = videoData.image;
            }

            if (!TextUtils.isEmpty(videoData.title)) {
                currInfo.title = videoData.title;
            }

            if (!TextUtils.isEmpty(videoData.length)) {
                // length must be a decimal string, or parseLong throws NumberFormatException;
                // onStart later overwrites duration with the view's own value.
                currInfo.duration = Long.parseLong(videoData.length);
            }

            // A new ClarityInfo replaces the previous one on every load, and items are only
            // assigned when resolutions has entries; playM3u8 gives these items to the parser as
            // its variants.
            ClarityInfo info = new ClarityInfo();
            currInfo.clarityInfo = info;
            if (videoData.resolutions != null && videoData.resolutions.size() > 0) {
                info.items = videoData.resolutions;
            }

            currInfo.isLive = false;

            // videos must hold at least one entry; get(0) on an empty list throws
            // IndexOutOfBoundsException.
            playVideo2(videoData.videos.get(0));
        }
    }

    /**
     * Cancels the live timeout, then either shows the replay tip for a null response or copies the
     * live fields into PlaybackState. A non-empty message means the stream is not played: the
     * times decide whether the cover image is shown, and the message is shown as an error. Without
     * a message the timeout is armed again and the stored LiveData is played.
     */
    @Override
    public void onLiveInfoLoaded(LiveData liveData) {
        logPlayEvent(0, "play_info_loaded");
        presenterHandler.removeMessages(3);

        if (liveData == null) {
            showError(context.getString(R.string.tip_click_to_replay), 0, codeEnd);
            getVideoData().hasError = true;
            return;
        } else {

            // Stored before the message check, so onLiveStatus can still play it once a later
            // status says the program is running.
            this.liveInfo = liveData;

            PlaybackState currInfo = getVideoData();

            if (!TextUtils.isEmpty(liveData.description)) {
                currInfo.description = liveData.description;
            }

            if (!TextUtils.isEmpty(liveData.title)) {
                currInfo.title = liveData.title;
            }

            if (!TextUtils.isEmpty(liveData.image)) {
                currInfo.image = liveData.image;
            }

            if (!TextUtils.isEmpty(liveData.startTime)) {
                // The three times are parsed as longs; the countdown in progressHandler multiplies
                // their difference by 1000, so it reads them as seconds.
                currInfo.startTime = Long.parseLong(liveData.startTime);
            }

            if (!TextUtils.isEmpty(liveData.endTime)) {
                currInfo.endTime = Long.parseLong(liveData.endTime);
            }

            if (!TextUtils.isEmpty(liveData.serverTime)) {
                currInfo.serverTime = Long.parseLong(liveData.serverTime);
            }

            currInfo.isLive = true;

            // Only an "hls" default stream gets its clarity list here; for "rtmp" playLive builds
            // the list from the stream addresses.
            if (!TextUtils.isEmpty(liveData.defaultStream)) {
                if ("hls".equals(liveData.defaultStream)) {
                    ClarityInfo info = new ClarityInfo();
                    currInfo.clarityInfo = info;
                    info.items = liveData.resolutions;
                }
            }

            if (!TextUtils.isEmpty(liveData.message)) {

                String message = liveData.message;
                Logger2.error("video message is %s", message);
                int result = 0;
                // With any of the three times missing, result stays 0, so only the error is logged
                // and the cover image is not set.
                if (!TextUtils.isEmpty(liveData.serverTime) && !TextUtils.isEmpty(liveData.startTime) && !TextUtils.isEmpty(liveData.endTime)) {
                    result = compareTimes(liveData.serverTime, liveData.startTime, liveData.endTime);
                }

                // Equal times fall through as 0: with server 600, start 600 and end 900, neither
                // start > server nor start < server holds, so compareTimes returns 0 and the last
                // branch runs.
                if (result == codeError) {
                    logPlayError(getVideoData().playType, "play_info_data", "error");
                    setLive(getVideoData().image);
                } else if (result == codeEnd) {
                    logPlayEvent(getVideoData().playType, "play_end");
                    setLive(getVideoData().image);
                } else {
                    logPlayError(getVideoData().playType, "play_info_data", "error");
                }

                showError(message, 0, codeError);
                getVideoData().hasError = true;

            } else {
                Logger2.debug("%s", "节目正在进行中");

                // The timeout removed on entry is armed again so that the stream load itself is
                // bounded; onStart or the buffering-end info clears it.
                presenterHandler.sendEmptyMessageDelayed(3, timeoutMs);

                notifyPrepare();

                if (liveInfo != null) {
                    playLive(liveInfo);
                }
            }
        }
    }

    /**
     * "rtmp" needs a first stream whose first address is non-empty; it builds one disabled clarity
     * item per address, gives the list to BandwidthManager, starts the countdown and plays the
     * first address. "hls" needs a non-empty first hls address and plays it. Any other
     * defaultStream, or a failed check, only logs an error.
     */
    private void playLive(LiveData liveData) {
        if (liveData == null) {
            Logger2.error("liveData is null");
            return;
        }

        if ("rtmp".equals(liveData.defaultStream)) {
            if (null == liveData.rtmpStreams || liveData.rtmpStreams.isEmpty()) {
                Logger2.error("onLivePlayback() live data is null");
            } else if (null == liveData.rtmpStreams.get(0).addresses || liveData.rtmpStreams.get(0).addresses.isEmpty()) {
                Logger2.error("liveData.getRtmps().get(0).getRtmpAddresses() live stream is null");
            } else if (TextUtils.isEmpty(liveData.rtmpStreams.get(0).addresses.get(0).address)) {
                Logger2.error("liveData.getRtmps().get(0).getRtmpAddresses().get(0).getAddress()) live address is null");
            } else {

                // streamType 1 selects the rtmp fields in logPlayEvent and logPlayError, and 0
                // selects the hls fields.
                getVideoData().streamType = 1;
                getVideoData().camera = 0;
                PlaybackState playback = getVideoData();
                ClarityInfo clarityInfo = new ClarityInfo();
                playback.clarityInfo = clarityInfo;
                List<ClarityInfo.ClarityItem> clarityItems = new ArrayList<>();

                LiveData.RtmpStream rtmpStream = liveData.rtmpStreams.get(0);
                if (rtmpStream != null) {
                    playback.streamName = rtmpStream.name;// 流名称
                    List<LiveData.RtmpAddress> streams = rtmpStream.addresses;//直播列表地址
                    for (int i = 0; i < streams.size(); i++) {
                        ClarityInfo.ClarityItem item = new ClarityInfo.ClarityItem();
                        item.clarity = streams.get(i).clarity;
                        item.label = streams.get(i).clarity;
                        item.url = streams.get(i).address;
                        item.enabled = false;
                        clarityItems.add(item);
                    }

                    clarityInfo.items = clarityItems;
                }
                BandwidthManager bandwidthManager = BandwidthManager.getInstance(context);
                if (bandwidthManager != null) {
                    bandwidthManager.setStreams(getVideoData().clarityInfo);
                }
                // Message 4 starts CountDownTimer2 for endTime minus serverTime seconds; it is
                // sent rather than run, so it is handled after playVideo2 returns.
                progressHandler.sendEmptyMessage(4);
                playVideo2(liveData.rtmpStreams.get(0).addresses.get(0).address);
            }
        } else if ("hls".equals(liveData.defaultStream)) {
            if (null == liveData.hlsStreams || liveData.hlsStreams.isEmpty()) {
                Logger2.exception(new NullPointerException("getHlses() null"), "onLivePlayback() live hls data is null");
            } else if (TextUtils.isEmpty(liveData.hlsStreams.get(0).address)) {
                Logger2.exception(new NullPointerException("getHlses() null"), "onLivePlayback() live hls data is null");
            } else {


                getVideoData().streamType = 0;
                progressHandler.sendEmptyMessage(4);
                playVideo2(liveData.hlsStreams.get(0).address);//hls的播放地址
                getVideoData().camera = 0;

                BandwidthManager bandwidthManager = BandwidthManager.getInstance(context);
                if (bandwidthManager != null) {
                    bandwidthManager.setStreams(getVideoData().clarityInfo);
                }
            }

        }
    }

    /**
     * Reacts to a live status result. A message is only logged. Otherwise the three times are
     * compared: not started shows the cover image and sets hasError; running arms the timeout
     * again and plays the stored liveInfo; ended shows the cover, reports play_end and sets
     * hasError. A status of 0 changes nothing.
     */
    @Override
    public void onLiveStatus(LiveTime liveTime) {
        if (liveTime == null) {
            return;
        }

        if (!TextUtils.isEmpty(liveTime.message)) {
            Logger2.error("%s", liveTime.message);
        } else {
            // Times are compared only when all three are present; otherwise the status stays 0.
            int status = 0;
            if (!TextUtils.isEmpty(liveTime.serverTime) && !TextUtils.isEmpty(liveTime.startTime) && !TextUtils.isEmpty(liveTime.endTime)) {
                status = compareTimes(liveTime.serverTime, liveTime.startTime, liveTime.endTime);
            }
            if (status == codeError) {

                Logger2.error("%s", "节目未开始");
                setLive(getVideoData().image);
                getVideoData().hasError = true;
            } else if (status == codeRetry) {

                Logger2.debug("%s", "节目正在进行中，需要重试");

                presenterHandler.sendEmptyMessageDelayed(3, timeoutMs);

                notifyPrepare();

                if (liveInfo != null) {
                    playLive(liveInfo);
                }
            } else if (status == codeEnd) {

                Logger2.debug("%s", "节目己结束");
                setLive(getVideoData().image);
                logPlayEvent(getVideoData().playType, "play_end");
                getVideoData().hasError = true;
            }
        }
    }

    /**
     * 设置视图是否为全屏状态。
     */
    public void setFullScreen(boolean isFullscreen) {
        // Without a context nothing changes, not even the full-screen flags.
        if (this.context == null) {
            Logger2.exception(new NullPointerException("context is null"), "setIsFullScreen()");
            return;
        }

        // The shared ConfigHolder flag, not this presenter's fullScreen field, decides whether
        // anything happens; an equal value returns before any UI or event change, and this method
        // does not write that flag.
        if (ConfigHolder.getInstance().fullScreen == isFullscreen) {
            return;
        }

        ConfigHolder.getInstance().setChanging(true);
        ConfigHolder.getInstance().mode = 0;

        if (isFullscreen) {
            ScreenHelper.enterFullScreen(context);
            // setFullScreenLayout receives the opposite of the new state: false when entering full
            // screen, true when leaving it.
            playerListener.setFullScreenLayout(false);
            fullScreen = true;
        } else {
            ScreenHelper.exitFullScreen(context);
            // Leaving full screen also reports a stop to the statistics proxy before the layout is
            // switched.
            eventProxy.onStopPlay("停止播放");
            playerListener.setFullScreenLayout(true);
            fullScreen = false;
        }
        if (eventProxy != null) {
            eventProxy.onFullScreenStateChanged(isFullscreen);
        }
    }

    /**
     * 创建Presenter
     *
     * @param context 绑定的Context
     * @param screen  播放器类型
     */
    public static VideoPlayer.VideoView create(Context context, int screen) {
        // Every access to the presenter map is made on the main thread; create refuses any other
        // thread before touching the map.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("PriroraPlayerPresenter create not in main thread.");
        }

        if (context == null) {
            return null;
        }

        // A Context that already has a presenter keeps it, so a second create for the same Context
        // reuses its state and listeners.
        PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
        if (presenter == null) {
            presenter = new PriroraPlayerPresenter(context);
            PriroraPlayerPresenter.putInstance(context, presenter);
        }

        presenter.context = context;
        presenter.getVideoData().networkCheck = true;

        // 网络监听
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on every create call; receiverRegistered is a static flag
        // shared by all presenters.
        context.registerReceiver(presenter.mediaManager, myIntentFilter);
        receiverRegistered = true;
        // The network listener is added only once per presenter, even when create runs again for
        // the same Context.
        if (presenter.networkListener == null) {
            presenter.networkListener = new NetworkStateListener(context);
            presenter.mediaManager.listeners.add(presenter.networkListener);
        }
        // 记录横竖屏状态
        ConfigHolder config = ConfigHolder.getInstance();
        if (context != null) {
            config.context = context;
            // The context must be an Activity, or the cast throws ClassCastException; landscape
            // becomes true for either fixed orientation, portrait or landscape, and false for any
            // other requested orientation.
            config.requestedOrientation = ((Activity) context).getRequestedOrientation();
            if (config.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                    config.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                config.landscape = true;
            } else {
                config.landscape = false;
            }
        }
        Logger2.debug("Player", "context ctt=" + config.context);

        //播放视图
        if (screen == 0) {
            // Screens 0 and 2 get the live view and 1 the on-demand view; any other value keeps
            // the current videoView, which is null for a new presenter.
            presenter.videoView = new IjkLiveVideoView(context);
        } else if (screen == 1) {
            presenter.videoView = new IjkVideoView(context);
        } else if (screen == 2) {
            presenter.videoView = new IjkLiveVideoView(context);
        }

        //回调监听
        presenter.videoView.setOnCompletionListener(presenter);
        presenter.videoView.setOnPreparedListener(presenter);
        presenter.videoView.setOnInfoListener(presenter);
        presenter.videoView.setOnErrorListener(presenter);
        presenter.videoView.setOnSeekCompleteListener(presenter);
        presenter.videoView.setOnBufferingUpdateListener(presenter);

        return presenter.videoView;
    }

    /**
     * 得到当前的Presenter
     *
     * @param context 当前的Context(Activity)
     */
    public static PriroraPlayerPresenter getInstance(Context context) {
        // Returns null when no presenter was put for this Context; lookup goes by the Context
        // object as a HashMap key.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("PriroraPlayerPresenter create not in main thread.");
        }
        return presenters.get(context);
    }

    /**
     * 把Presenter放入的到Presenters
     *
     * @param context   Presenter对应的Context
     * @param presenter 对应的Presenter
     */
    public static void putInstance(Context context, PriroraPlayerPresenter presenter) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("PriroraPlayerPresenter create not in main thread.");
        }

        presenters.put(context, presenter);
    }

    /**
     * 移除该context和Presenter
     */
    public static void removeInstance(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("PriroraPlayerPresenter create not in main thread.");
        }

        // Only the map entry goes; the registered receiver and the pending handler messages are
        // left as they are.
        presenters.remove(context);
    }

    public void seekTo(long seekInt) {
        // The position is cast to int, so a value above Integer.MAX_VALUE milliseconds would wrap.
        this.videoView.seekTo((int) seekInt);
    }

    /**
     * 视图类构造函数
     */
    public PriroraPlayerPresenter(Context context) {
        // presenterHandler and loaderHolder are built first because liveLoader takes loaderHolder;
        // create and init put the new presenter into the map afterwards.
        presenterHandler = new PresenterHandler(this);
        loaderHolder = new PlayerForwarder(this);
        this.context = context;
        liveLoader = new VideoLoader(loaderHolder);
        playerListener = new PlayerListener(context);
        eventProxy = new PlayerEventProxy(context);
    }

    /**
     * 播放视频
     */
    private boolean playVideo2(String value) {
        // Clears the previous stream and its timeouts through resetPlayer, then routes the
        // address: m3u8 or m3u addresses go through playM3u8, and any other address goes straight
        // to setVideoPath. Live non-playlist addresses first give the clarity list to
        // BandwidthManager and the UI. Returns false only when there is no view.
        if (videoView != null) {
            resetPlayer();

            playerListener.showPreparing();

            PlaybackState currentInfo = getVideoData();
            if (currentInfo == null) {
                IllegalArgumentException exception = new IllegalArgumentException("currInfo is null");
                Logger2.exception(exception, "playVideo() currenInfo null");
            }

            //播放视频
            if (currentInfo.isLive) {
                if (value.endsWith(".m3u8") || value.endsWith("m3u") || value.endsWith(".m3u")) {
                    playM3u8(value);
                } else {
                    BandwidthManager bandwidthManager = BandwidthManager.getInstance(context);
                    ClarityInfo clarity = getVideoData().clarityInfo;
                    bandwidthManager.setStreams(clarity);
                    setStreams(clarity);

                    setVideoPath(value);
                }

                playerListener.showLoadingIcon();

                // For live, the UI stays not ready until onStart calls setReady(true).
                playerListener.setReady(false);
            } else {
                if (value != null && (value.endsWith(".m3u8") || value.endsWith("m3u") || value.endsWith(".m3u"))) {
                    playM3u8(value);
                } else {
                    setVideoPath(value);
                }
                // Resetting here gives check() three retries for each new on-demand stream.
                errorRetryCount = 0;
            }
            updateUi();
            return true;
        }
        return false;
    }

    /**
     * 使用m3u8播放
     */
    private void playM3u8(String playPath) {

        // A new parser is made for each call and starts from the current clarity items as its
        // variants; its result arrives in M3u8Callback.onParsed or onError2.
        playlistParser = new PlaylistParser(new M3u8Callback());
        playlistParser.variants = getVideoData().clarityInfo.items;

        // Key or algorithm setup failures are only logged, with no error shown to the user.
        try {
            playlistParser.transport.load(playPath, false);
        } catch (KeyManagementException keyException) {
            Logger2.exception(keyException, "KeyManagementException");
        } catch (NoSuchAlgorithmException algorithmException) {
            Logger2.exception(algorithmException, "NoSuchAlgorithmException");
        }
    }

    /**
     * Shows the loading view and replaces any pending timeout with the one that matches the view
     * class: message 1 for IjkVideoView, message 3 for IjkLiveVideoView. A non-null path is
     * recorded and handed to the view; a null path hides loading and shows the replay tip, while
     * the timeout stays armed.
     */
    public void setVideoPath(String path) {
        playerListener.showLoading();
        presenterHandler.removeMessages(1);
        presenterHandler.removeMessages(3);
        if (videoView instanceof IjkVideoView) {
            presenterHandler.sendEmptyMessageDelayed(1, timeoutMs);
        }
        if (videoView instanceof IjkLiveVideoView) {
            presenterHandler.sendEmptyMessageDelayed(3, timeoutMs);
        }

        if (path != null) {
            Logger2.debug("Player path is  %s", path);

            // The stored path is what refresh reopens and what check() uses for its delayed
            // retries.
            getVideoData().playPath = path;
            getVideoData().pathLoaded = true;
            logPlayEvent(getVideoData().playType, "stream_start_load");
            videoView.setVideoPath(path);
        } else {
            Logger2.error("Player path is null %s", path);
            playerListener.hideLoading();
            showError(context.getString(R.string.tip_click_to_replay), 0, codeEnd);
        }
    }

    /**
     * Copies the view's playing flag into playerState before asking the UI to redraw its play
     * state.
     */
    private void updatePlayState() {
        if (playerState != null && videoView != null) {
            playerState.mIsPlaying = videoView.isPlaying();
            Logger2.debug("PriroraPlayerPresenterPlay mIsPlaying %s", playerState.mIsPlaying + "");
        }
        if (playerListener != null) {
            playerListener.updateState();
        }
    }

    /**
     * 播放器播放
     */
    public void resume() {
        // Resetting warnCount lets the next network warning be reported again.
        warnCount = 0;
        if (videoView != null) {
            if (!completed) {
                playerListener.showLoading();
            }
            videoView.start();

            // The heartbeat starts only when not buffering; onStart clears buffering before it
            // calls resume, so a prepared stream always starts its heartbeat here.
            if (!buffering) {
                progressHandler.sendEmptyMessage(1);

                logPlayEvent(getVideoData().playType, "play_start");
            }

            playerState.state = 4;
            updatePlayState();

            // Clearing hasError lets refresh run again after an earlier error.
            getVideoData().hasError = false;
        }
    }

    /**
     * 播放器暂停
     */
    public void pause() {

        if (videoView != null) {

            videoView.pause();

            // Only on-demand plays record state 7; refresh and onStart check for 7 to keep a
            // paused video paused.
            if (getVideoData().playType == 1) {
                playerState.state = 7;
                updatePlayState();
            }
        }
    }

    /**
     * 播放器停止播放
     */
    public void stop() {
        // Releases the view, ends the heartbeat and reports play_end, then saves the position and
        // duration in PlaybackState.
        if (videoView != null) {
            completed = false;
            updatePlayState();
            setControlsVisible(false);
            videoView.release();

            progressHandler.removeMessages(1);

            logPlayEvent(getVideoData().playType, "play_end");

            getVideoData().lastPosition = getCurrentPosition();
            getVideoData().duration = (videoView != null ? videoView.getDuration() : 0);
            playerListener.notifyStopped();
        }
    }

    /**
     * 重新播放
     */
    public void refresh() {
        // Returns early while hasError is set or the mobile-network warning is shown; reload
        // clears hasError for that reason. Otherwise it arms the timeout for the view class and
        // either starts over from the id, when no stream path is known yet, or reopens the stored
        // path.
        if (getVideoData().hasError) {
            return;
        }

        if (checkMobileNetwork()) {
            return;
        }

        lastResumeTime = System.currentTimeMillis();

        setControlsVisible(false);
        // A video paused by pause (state 7) only redraws its play state instead of showing the
        // loading view.
        if (playerState.state != 7) {
            playerListener.showLoading();
        } else {
            updatePlayState();
        }
        presenterHandler.removeMessages(1);
        presenterHandler.removeMessages(3);
        if (videoView instanceof IjkVideoView) {
            presenterHandler.sendEmptyMessageDelayed(1, timeoutMs);
        }
        if (videoView instanceof IjkLiveVideoView) {
            presenterHandler.sendEmptyMessageDelayed(3, timeoutMs);
        }

        if (videoView != null) {
            Logger2.error("PriroraPlayerPresenterupdateUI:%s", "true");
            if (TextUtils.isEmpty(getVideoData().playPath)) {
                play(getVideoData().videoId, getVideoData().playType);
            } else {
                logPlayEvent(getVideoData().playType, "stream_start_load");
                videoView.openVideo(getVideoData().playPath);
            }
        }
        notifyUiUpdate();

    }

    /**
     * 拖动进度条
     */
    public void dragProgressTo(float curr, boolean autoPlay) {
        // curr is a fraction of the duration: with a duration of 120,000 ms and curr 0.25, seekTo
        // is 30,000 ms. The seek happens only when autoPlay is true, but the progress and seek UI
        // always show the new position.
        if (videoView != null) {
            long total = videoView.getDuration();
            long seekTo = (long) (total * curr);

            Logger2.wtf("dragProgressTo, seek to : curr = %f , seekTo = %d", curr, seekTo);
            if (autoPlay) {
                videoView.seekTo(seekTo);
            }

            Logger2.debug("PriroraPlayerPresentercurrentPosition:%d", videoView.getCurrentPosition());
            playerState.progress = seekTo;
            playerListener.updateSeekProgress(seekTo, total);
        }
    }

    /**
     * 设置视频亮度，并保存亮度值。
     */
    public void setBrightness(float brightness) {
        // Stores the value in the BrightnessHelper singleton and saves it, then applies it to the
        // Activity window, where WindowManager.LayoutParams.screenBrightness takes 0 to 1 and a
        // negative value means the user's default.
        BrightnessHelper brightnessHelper = BrightnessHelper.Holder.getInstance();
        Context context = this.context;
        brightnessHelper.brightness = brightness;
        BrightnessHelper.saveBrightness(context);

        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);

        // When the mapped presenter is this one, its listener receives the value twice.
        PriroraPlayerPresenter presenter = getInstance(context);
        if (presenter != null) {
            presenter.playerListener.setBrightness(brightness);
        }
        playerListener.setBrightness(brightness);
    }

    /**
     * 校对网络
     *
     * @return 正在被检查并提示为true, 否则为false
     */
    private boolean checkMobileNetwork() {
        // True only when the helper reports a mobile-or-wifi connection, networkCheck is set
        // (create sets it) and the player is full screen; callers stop their work when it returns
        // true.
        if (DeviceNetworkHelper.InstanceHolder.instance.isMobileOrWifiConnected() && getVideoData().networkCheck && fullScreen) {
            notifyNetworkWarning("4g");
            return true;
        }
        return false;
    }

    /**
     * Holds the Context rather than the presenter and looks the presenter up on each event, so
     * events after removeInstance are ignored. On Wi-Fi a live play shows loading and arms the
     * live timeout; on mobile data a live play hides loading and cancels it, and every play type
     * gets the warning.
     */
    private static final class NetworkStateListener implements NetworkMonitor.Listener {
        private Context context = null;
        private boolean warned;

        public NetworkStateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onWifiConnected() {
            PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
            if (presenter != null) {
                if (presenter.getVideoData().playType == 0) {
                    presenter.playerListener.showLoading();
                    presenter.presenterHandler.sendEmptyMessageDelayed(
                            3, PriroraPlayerPresenter.timeoutMs);
                }
            }
        }

        @Override
        public void onMobileConnected() {
            PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
            if (presenter != null) {
                warned = true;
                if (presenter.getVideoData().playType == 0) {
                    presenter.playerListener.hideLoading();
                    presenter.presenterHandler.removeMessages(3);
                }
                presenter.notifyNetworkWarning("当前为4g网络");
            }
        }

        @Override
        public void onNetworkLost() {
            if (PriroraPlayerPresenter.getInstance(context) == null) {
            }
        }


    }

    /**
     * Cancels both load timeouts and the heartbeat, stops the view and clears its path, and sets
     * state 9; playVideo2 calls it before each new stream and the on-demand timeout calls it too.
     */
    public void resetPlayer() {
        presenterHandler.removeMessages(3);
        presenterHandler.removeMessages(1);
        progressHandler.removeMessages(1); // a stopped or released video's heartbeat stops too

        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVideoPath(null);
            playerState.state = 9;
            playerListener.updateState();
        }

    }

    /**
     * Acts only on the live view: stops playback through stop, sets state 9 and resets the live
     * UI.
     */
    public void stopLive() {
        if (videoView != null && videoView instanceof IjkLiveVideoView) {
            progressHandler.removeMessages(1);
            stop();
            Logger2.error("PriroraPlayerPresentermVideoView:" + videoView);
            playerState.state = 9;
            playerListener.stopLiveUiUpdate();
            playerListener.hideLoading();
        }
    }

    /**
     * 控制类触摸事件监听器
     */
    public void onTouch(MotionEvent event, PlayerListener.TouchListener listener) {
        playerListener.onTouch(event, listener);
    }

    /**
     * 控制类手势事件监听器
     */
    public void onGesture(PlayerListener.GestureListener listener) {
        playerListener.onGesture(listener);
    }

    /**
     * 拖动实践监听器
     */
    public void onDrag(PointF start, PointF end, PlayerListener.DragListener listener) {
        playerListener.onDrag(start, end, listener);
    }

    /**
     * 缩放事件的监听器
     *
     * @param scaleFactor 缩放的比例
     */
    public void onZoom(PointF start, PointF end, PointF scaleCenter, PlayerListener.ZoomListener listener, float scaleFactor) {

        // Touch, gesture and drag events are forwarded unconditionally; only zoom is gated by
        // touchEnabled.
        if (touchEnabled) {
            playerListener.onZoom(start, end, scaleCenter, listener, scaleFactor);
        }
    }

    public void setLocked(boolean value) {
        playerListener.setLocked(value);
    }

    /**
     * Besides showing the error, ends the heartbeat and cancels the live countdown, so its finish
     * no longer reloads the live id.
     */
    public void showError(String message, int errorCode, int errorCodeExtra) {
        progressHandler.removeMessages(1);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (this.playerListener != null) {
            playerListener.showError(message, errorCode, errorCodeExtra);
        }
    }

    public void setLoadingVisible(boolean value) {
        playerListener.setLoadingVisible(value);
    }

    private void notifyUiUpdate() {
        playerListener.updateControls();
    }

    public void setTimeVisible(boolean v) {
        playerListener.setTimeVisible(v);
    }

    /**
     * 隐藏控制类
     */
    public void hideControls() {
        playerListener.hideControls();
    }

    /**
     * 展示控制类
     */
    public void showControls() {
        playerListener.showControls();
    }

    /**
     * 重置控制类
     */
    public void resetControls() {
        playerListener.resetControls();
    }

    /**
     * 设置当前时间
     */
    public void updateTime(long time) {
        playerListener.updateTime(time);
    }

    public void addReadyListener(PlayerListener.ReadyListener listener) {
        // Each add method appends to the matching list in playerListener; no duplicate check
        // happens here.
        playerListener.readyListeners.add(listener);
    }

    public void addPlayStateListener(PlayerListener.PlayStateListener listener) {
        playerListener.playStateListeners.add(listener);
    }

    public void addTimeListener(PlayerListener.TimeListener listener) {
        playerListener.timeListeners.add(listener);
    }

    public void addScreenListener(PlayerListener.ScreenListener listener) {
        playerListener.screenListeners.add(listener);
    }

    public void addLoadingListener(PlayerListener.LoadingListener listener) {
        playerListener.loadingListeners.add(listener);
    }

    public void addShrinkListener(PlayerListener.ShrinkListener listener) {
        playerListener.shrinkListeners.add(listener);
    }

    public void addVolumeListener(PlayerListener.VolumeListener listener) {
        playerListener.volumeListeners.add(listener);
    }

    public void addErrorListener(PlayerListener.ErrorListener listener) {
        playerListener.errorListeners.add(listener);
    }

    public void addStateListener(PlayerListener.StateListener listener) {
        playerListener.stateListeners.add(listener);
    }

    public void addNetworkListener(PlayerListener.NetworkListener listener) {
        playerListener.networkListeners.add(listener);
    }

    public void addSpeedListener(PlayerListener.SpeedListener listener) {
        playerListener.speedListeners.add(listener);
    }

    public void addTipListener(PlayerListener.TipListener listener) {
        playerListener.tipListeners.add(listener);
    }

    public void addFullScreenListener(PlayerListener.FullScreenListener listener) {
        playerListener.fullScreenListeners.add(listener);
    }

    public void addSeekListener(PlayerListener.SeekListener listener) {
        playerListener.seekListeners.add(listener);
    }

    public void addControlListener(PlayerListener.ControlListener listener) {
        playerListener.controlListeners.add(listener);
    }

    public void addSettingListener(PlayerListener.SettingListener listener) {
        playerListener.settingListeners.add(listener);
    }

    public void addPlayListener(PlayerListener.PlayListener listener) {
        playerListener.playListeners.add(listener);
    }

    public void addTitleListener(PlayerListener.TitleListener listener) {
        playerListener.titleListeners.add(listener);
    }

    public void addVisibilityListener(PlayerListener.VisibilityListener listener) {
        playerListener.visibilityListeners.add(listener);
        // Also pushes the current live flag to the UI, so the new visibility listener starts in
        // the right mode.
        playerListener.setLiveMode(live);
    }

    public void addProgressTipListener(PlayerListener.ProgressTipListener listener) {
        playerListener.progressTipListeners.add(listener);
    }

    public void setStreams(ClarityInfo info) {

        if (playerListener != null) {
            playerListener.setStreams(info);
        }
    }

    /**
     * Finds the URL whose key equals the chosen clarity and switches the view to it at the current
     * position, truncated to int; map keys are unique, so at most one switch happens.
     * currentClarity must be non-null whenever items has entries.
     */
    @Override
    public void onClaritySelected(String currentClarity, Map<String, String> items) {
        if (items != null && items.size() > 0) {
            for (Map.Entry<String, String> entry : items.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (currentClarity.equals(key)) {
                    videoView.playClarity(value, (int) videoView.getCurrentPosition());
                }
            }
        }
    }

    public void setVolume(int volume) {
        AudioHelper audioHelper = AudioHelper.getInstance(this.context);
        // Passes true as the last argument; the volume restore in onStart passes false.
        audioHelper.setVolume(this.context, volume, true);
    }

    /**
     * Restarts the progress tick through startProgressUpdates.
     */
    @Override
    public void onCompleteAction() {
        startProgressUpdates();
    }

    /**
     * Sets hasError, so refresh does nothing until reload clears it.
     */
    @Override
    public void onIoError() {
        showError(context.getString(R.string.tip_click_to_replay), 0, codeEnd);
        logPlayError(getVideoData().playType, "play_info_io", "error");
        getVideoData().hasError = true;
    }

    // 设置是否显示控制面板
    public void setControlsVisible(boolean v) {
        playerListener.setControlsVisible(v);
    }

    public boolean isPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }

    public PlaybackState getVideoData() {

        PlaybackState tempData;
        try {

            tempData = videoData;

        } catch (Exception e) {
            Logger2.exception(e, "mVideoData is null");
            tempData = null;
        }

        return tempData;
    }

    public long getCurrentPosition() {
        return (videoView != null ? videoView.getCurrentPosition() : 0);
    }

    /**
     * Reads the current display size in pixels each time there is a context; without one it
     * returns the stored array, which starts at {0, 0}.
     */
    public int[] getScreenSize() {
        int[] result;
        if (context == null) {
            result = screenSize;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            result = new int[]{metrics.widthPixels, metrics.heightPixels};
        }
        return result;
    }

    public void startProgressUpdates() {
        // The pending tick is removed before a new one is sent, so only one tick chain runs at a
        // time.
        progressRunning = true;
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    public void stopProgressUpdates() {
        // The flag stops a tick that is already being handled from posting the next one;
        // removeMessages only drops ticks still queued.
        progressRunning = false;
        progressHandler.removeMessages(0);
    }

    // 直播节目倒计时类
    public final class CountDownTimer2 extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         */
        public CountDownTimer2(long millisInFuture) {
            // Ticks every 1000 ms but only logs; with endTime 1000 and serverTime 940 the
            // countdown lasts 60,000 ms.
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger2.debug("Count down millisUntilFinished %d", millisUntilFinished);
        }

        @Override
        public void onFinish() {
            Logger2.debug("Count down onFinish");
            // When the program's remaining time runs out, the live id is requested again through
            // liveLoader.
            liveLoader.loadVideoId(getVideoData().getVideoId());
        }
    }

    /**
     * 直播倒计时
     */
    public CountDownTimer2 countDownTimer;

    /**
     * Receives the m3u8 parse result. With clarities and a BandwidthManager the list goes to the
     * UI and the manager, and the URL of the manager's chosen clarity is played; without a manager
     * the "sd" URL is played; with no clarities the source URL is played. In every case the view
     * is made visible afterwards. A parse error shows the replay tip, stops the tick, sets
     * hasError and reports the failure.
     */
    private final class M3u8Callback implements PlaylistParser.ParserCallback {

        @Override
        public void onParsed(final ClarityInfo clarities) {
            logPlayEvent(getVideoData().playType, "main_m3u8_loaded");

            if (clarities != null) {

                BandwidthManager bandwidthManager = BandwidthManager.getInstance(context);
                if (bandwidthManager != null) {

                    setStreams(clarities);
                    if (playerListener != null) {
                        playerListener.saveStreams(PriroraPlayerPresenter.this);
                    }
                    bandwidthManager.setStreams(clarities);
                    // Read after setStreams, so it is chosen from the list just given.
                    String clarity = bandwidthManager.clarity;
                    //获取当前码率
                    PlaybackState playData = PriroraPlayerPresenter.this.getVideoData();
                    setVideoPath(playData.getClarityUrl(clarity));
                    if (playerListener != null) {
                        playerListener.setStreams(clarities);
                    }
                } else {
                    PlaybackState playData = PriroraPlayerPresenter.this.getVideoData();
                    String defaultClarity = "sd";
                    // 异常情况，使用标清
                    setVideoPath(playData.getClarityUrl(defaultClarity));
                }
            } else {
                if (videoView != null) {
                    setVideoPath(getVideoData().sourceUrl);
                }
            }

            if (videoView != null) {

                // Each concrete view class is cast separately to make it visible.
                if (videoView instanceof IjkVideoView) {
                    ((IjkVideoView) videoView).setVisibility(View.VISIBLE);
                } else if (videoView instanceof IjkLiveVideoView) {
                    ((IjkLiveVideoView) videoView).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError2() {
            playerListener.showErrorTip(context.getString(R.string.tip_click_to_replay));
            stopProgressUpdates();
            playerListener.hideLoading();
            getVideoData().hasError = true;
            if (getVideoData() != null) {
                eventProxy.onError(context.getString(R.string.tip_click_to_replay));
            }
            logPlayError(getVideoData().playType, "media_m3u8_io", "error");
        }
    }

    /**
     * Runs on the main looper and holds the presenter through a weak reference. Message 3 is the
     * live load timeout and stops the live view; message 1 is the on-demand one and resets the
     * player. Both then hide loading, show the replay tip, stop the tick and set hasError, which
     * blocks refresh until reload.
     */
    private final class PresenterHandler extends Handler {
        WeakReference<PriroraPlayerPresenter> presenterRef = null;

        public PresenterHandler(PriroraPlayerPresenter object) {
            super(Looper.getMainLooper());
            presenterRef = new WeakReference<PriroraPlayerPresenter>(object);
        }

        @Override
        public void handleMessage(Message msg) {
            if (presenterRef != null) {
                switch (msg.what) {

                    // 直播加载超时
                    case 3:
                        presenterRef.get().stopLive();
                        presenterRef.get().playerListener.hideLoading();
                        presenterRef.get().showError(context.getString(R.string.tip_click_to_replay), 0, codeEnd);
                        stopProgressUpdates();
                        getVideoData().hasError = true;
                        break;
                    // 点播加载超时
                    case 1:
                        presenterRef.get().resetPlayer();
                        presenterRef.get().playerListener.hideLoading();
                        presenterRef.get().showError(context.getString(R.string.tip_click_to_replay), 0, codeEnd);
                        stopProgressUpdates();
                        getVideoData().hasError = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Message 0 is the progress tick, message 4 starts the live countdown and message 1 is the
     * heartbeat; returning false lets the Handler's own handleMessage run as well, which for a
     * plain Handler does nothing.
     */
    private Handler.Callback progressCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 设置进度条和剩余时间
                case 0:
                    if (videoView != null && getVideoData() != null) {
                        PlaybackState info = getVideoData();
                        long position = videoView.getCurrentPosition();
                        long duration = videoView.getDuration();

                        if (info != null) {
                            info.lastPosition = position;
                            info.duration = duration;
                            // Live plays store position and duration but never move the progress
                            // bar.
                            if (!info.isLive) {
                                playerListener.updateProgress(position, duration);
                            }
                            info.lastPosition = position;
                        }

                        if (progressRunning) {
                            // Schedules the next tick just after the next whole second of
                            // position: at 12,340 ms the delay is 660 ms; at 12,960 ms it would be
                            // 40 ms, which is under 50, so 1040 ms is used instead.
                            long delayMillis = 1000 - position % 1000;
                            if (delayMillis < 50) {
                                delayMillis += 1000;
                            }
                            progressHandler.sendEmptyMessageDelayed(0, delayMillis);
                        }
                    }
                    break;
                // 直播倒计时
                case 4:
                    // The difference of endTime and serverTime is taken as seconds and turned into
                    // milliseconds.
                    countDownTimer = new CountDownTimer2((getVideoData().endTime - getVideoData().serverTime) * 1000);
                    countDownTimer.start();
                    break;
                // 心跳统计
                case 1:
                    logPlayEvent(getVideoData().playType, "heartbeat");
                    // Reports a heartbeat every 30 s until message 1 is removed, which play, stop,
                    // resetPlayer, showError and onStop do.
                    progressHandler.sendEmptyMessageDelayed(1, 30000L);
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs the
     * presenter.
     */
    private Handler progressHandler = new Handler(progressCallback);

    /**
     * Parses the three times, where a non-numeric string throws NumberFormatException, stores them
     * in PlaybackState and classifies them. With start 600 and end 900: server 500 gives
     * codeError, server 700 gives codeRetry, server 1000 gives codeEnd, and server 600 or 900
     * gives 0.
     */
    private int compareTimes(String serverTime, String videoStartTime, String videoEndTime) {
        int result = 0;
        long currentTime = Long.parseLong(serverTime);
        long startTime = Long.parseLong(videoStartTime);
        long endTime = Long.parseLong(videoEndTime);

        getVideoData().serverTime = currentTime;
        getVideoData().startTime = startTime;
        getVideoData().endTime = endTime;

        if (startTime > currentTime) {
            // 节目未开始
            result = codeError;
        } else if (startTime < currentTime && currentTime < endTime) {
            // 节目正在进行中
            result = codeRetry;
        } else if (currentTime > endTime) {
            // 节目已结束
            result = codeEnd;
        }
        return result;
    }

    /**
     * Hands the cover image to the UI when a live program has not started or has ended.
     */
    private void setLive(String image) {
        if (this.playerListener != null) {
            playerListener.setLive(image);
        }
    }

    private void notifyPrepare() {
        if (this.playerListener != null) {
            playerListener.notifyPrepare();
        }
    }

    public void updateUi() {

        playerListener.updatePlayerUi();
    }

    public void notifyNetworkWarning(String warning) {
        // The tip is always shown; only the report to eventProxy is limited by full screen and
        // warnCount.
        playerListener.showNetworkTip(warning);

        if (fullScreen || warnCount != 0) {
            return;
        }
        warnCount++;
        eventProxy.onNetworkWarning(warning);
    }

    /**
     * Builds a report map by play type: type 0 carries the live times and stream-specific clarity,
     * camera and bandwidth, type 1 carries progress, clarity and bandwidth. Any other type builds
     * no map and nothing is reported. The map goes to eventProxy and Logger2.report.
     */
    private void logPlayEvent(int playType, String event) {
        Map<String, String> data = null;
        switch (playType) {
            case 0:
                data = new HashMap<String, String>();
                long startTime = System.currentTimeMillis();

                data.put("sid", getVideoData().sessionId);
                data.put("video_id", getVideoData().getVideoId());
                data.put("end_time", "" + getVideoData().endTime);
                data.put("start_time", "" + getVideoData().startTime);
                data.put("server_time", "" + getVideoData().serverTime);
                data.put("event", event);
                data.put("start", String.valueOf(startTime));
                // start and end carry the same timestamp, so each event is a single point in time.
                data.put("end", String.valueOf(startTime));
                BandwidthManager bandwidthManager = BandwidthManager.getInstance(context);

                if (getVideoData().streamType == 0) {
                    data.put("clarity", "");
                    data.put("camera", "" + getVideoData().camera);
                    data.put("bandwidth", bandwidthManager.getBandwidth());
                    data.put("stream", "hls");
                } else if (getVideoData().streamType == 1) {
                    data.put("clarity", bandwidthManager.clarity);
                    data.put("camera", "" + getVideoData().camera);
                    data.put("bandwidth", "");
                    data.put("stream", "rtmp");
                } else {
                    data.put("clarity", "");
                    data.put("camera", "");
                    data.put("bandwidth", "");
                    data.put("stream", "");
                }

                break;
            case 1:
                data = new HashMap<String, String>();
                long currentTimeMillis = System.currentTimeMillis();

                data.put("sid", getVideoData().sessionId);
                data.put("video_id", getVideoData().getVideoId());
                data.put("progress", "" + playerState.progress);
                data.put("clarity", "" + PlaybackState.currentClarity());
                data.put("event", event);
                data.put("start", String.valueOf(currentTimeMillis));
                data.put("end", String.valueOf(currentTimeMillis));

                BandwidthManager videoBandwidthManager = BandwidthManager.getInstance(context);
                data.put("bandwidth", videoBandwidthManager.getBandwidth());
                break;
            default:
                break;
        }

        if (data == null || data.isEmpty()) {
            return;
        }
        Logger2.debug("setNormalLogParams");
        if (event.equals("start_load")) {
            // Only the start_load event carries the device information.
            data.put("extension", DeviceNetworkHelper.getDeviceInfo());
        }
        String deviceId;
        if (DeviceNetworkHelper.InstanceHolder.instance.context == null) {
            deviceId = "";
        } else {
            // On recent Android versions an ordinary app reads Build.SERIAL as Build.UNKNOWN, so
            // pid is then that constant rather than a device serial.
            deviceId = Build.SERIAL;
            if (deviceId == null) {
                deviceId = "";
            }
        }
        data.put("pid", deviceId);

        eventProxy.report(data, playType);
        Logger2.report(playType, data);
    }

    /**
     * Builds the same kind of map as logPlayEvent with an error reason and level added, but
     * reports it through Logger2.track. For a live hls stream start is written twice with the same
     * value; an unknown stream type blanks clarity, camera, bandwidth and stream.
     */
    private void logPlayError(int playType, String reason, String level) {
        Map<String, String> data = null;
        switch (playType) {
            case 0:
                data = new HashMap<>();
                long startTime = System.currentTimeMillis();
                data.put("sid", getVideoData().sessionId);
                data.put("video_id", getVideoData().getVideoId());
                data.put("start_time", "" + getVideoData().startTime);
                data.put("end_time", "" + getVideoData().endTime);
                data.put("server_time", "" + getVideoData().serverTime);
                data.put("clarity", "" + PlaybackState.currentClarity());
                data.put("level", level);
                data.put("error", reason);
                data.put("data", "");
                data.put("start", String.valueOf(startTime));
                BandwidthManager videoBandwidthManager = BandwidthManager.getInstance(context);

                if (getVideoData().streamType == 0) {
                    data.put("start", String.valueOf(startTime));
                    data.put("bandwidth", videoBandwidthManager.getBandwidth());
                    data.put("camera", "0");
                    data.put("stream", "hls");
                } else if (getVideoData().streamType == 1) {
                    data.put("camera", "0");
                    data.put("bandwidth", "");
                    data.put("stream", "rtmp");
                } else {
                    data.put("clarity", "");
                    data.put("camera", "");
                    data.put("bandwidth", "");
                    data.put("stream", "");
                }
                break;
            case 1:
                data = new HashMap<>();
                long currentTimeMillis = System.currentTimeMillis();
                data.put("sid", getVideoData().sessionId);
                data.put("video_id", getVideoData().getVideoId());
                data.put("clarity", "" + PlaybackState.currentClarity());
                data.put("progress", "" + playerState.progress);
                data.put("level", level);
                data.put("error", reason);
                data.put("data", "");
                data.put("start", String.valueOf(currentTimeMillis));

                BandwidthManager bandwidthManager = BandwidthManager.getInstance(context);
                data.put("bandwidth", bandwidthManager.getBandwidth());
                break;
            default:
                break;
        }

        if (data == null || data.isEmpty()) {
            return;
        }

        eventProxy.report(data, playType);
        Logger2.track(playType, data);

    }

    /**
     * Every info first reaches the UI tip and reports buffer completion to eventProxy, whatever
     * its code. Buffering start shows loading, sets buffering and arms a new timeout; buffering
     * end cancels the timeouts, hides loading and logs buffer_end; the first rendered frame logs
     * first_frame. The other listed codes are only logged, and false is always returned.
     */
    @Override
    public boolean test(int what, int extra) {
        playerListener.tip(what, extra);
        if (getVideoData() != null) {
            eventProxy.onBufferComplete();
        }

        switch (what) {

            //播放器开始缓存
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger2.debug("MEDIA_INFO_BUFFERING_START:");
                playerListener.showLoading();
                Logger2.info("MEDIA_INFO_BUFFERING_START %d", MediaPlayer.MEDIA_INFO_BUFFERING_START);

                buffering = true;
                presenterHandler.removeMessages(1);
                presenterHandler.removeMessages(3);
                // Without a network connection no timeout is armed, so buffering while offline
                // does not end in the timeout error.
                if (DeviceNetworkHelper.InstanceHolder.instance.isNetworkConnected()) {
                    if (videoView instanceof IjkVideoView) {
                        presenterHandler.sendEmptyMessageDelayed(1, timeoutMs);
                    }
                    if (videoView instanceof IjkLiveVideoView) {
                        presenterHandler.sendEmptyMessageDelayed(3, timeoutMs);
                    }
                }

                logPlayError(getVideoData().playType, "buffer", "warn");

                break;

            //播放器结束缓存
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger2.debug("MEDIA_INFO_BUFFERING_END: %d", MediaPlayer.MEDIA_INFO_BUFFERING_END);

                presenterHandler.removeMessages(1);
                presenterHandler.removeMessages(3);

                playerListener.hideLoading();

                buffering = true;
                playerListener.hideLoading();

                playerListener.showHiddenControls();
                // pendingReplay is cleared only when clarity switching is enabled.
                if (getVideoData().clarityEnabled && pendingReplay) {
                    pendingReplay = false;
                }

                logPlayEvent(getVideoData().playType, "buffer_end");
                break;

            case 703:
                Logger2.debug("MEDIA_INFO_NETWORK_BANDWIDTH: %d", 703);
                break;

            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Logger2.debug("MEDIA_INFO_BAD_INTERLEAVING: %d", MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING);
                break;

            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger2.debug("MEDIA_INFO_NOT_SEEKABLE: %d", MediaPlayer.MEDIA_INFO_NOT_SEEKABLE);
                break;

            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger2.debug("MEDIA_INFO_METADATA_UPDATE: %d", MediaPlayer.MEDIA_INFO_METADATA_UPDATE);
                break;

            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Logger2.debug("MEDIA_INFO_SUBTITLE_TIMED_OUT: %d", MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT);
                break;

            //视频开始真正播放
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger2.debug("MEDIA_INFO_VIDEO_RENDERING_START: %d", MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
                // From the first frame until the next onStart, check() treats errors as final and
                // shows them instead of retrying.
                buffering = true;
                logPlayEvent(getVideoData().playType, "first_frame");
                break;

            case 10002:
                Logger2.debug("MEDIA_INFO_AUDIO_RENDERING_START: %d", 10002);
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Logger2.debug("MEDIA_INFO_VIDEO_TRACK_LAGGING: %d", MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING);
                break;

            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Logger2.debug("MEDIA_INFO_UNSUPPORTED_SUBTITLE: %d", MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Every error sets hasError, stops the tick and sets state 10. A live error with network
     * requests the live id again, and without network shows the replay tip and pauses. An
     * on-demand error before any buffering info is retried after 3 s with the stored path, for
     * errors one to three; the fourth shows the error. An on-demand error after buffering shows
     * the error at once and resets the count. Error -1004 is also reported as an m3u8 failure.
     */
    @Override
    public boolean check(final int errorCode, final int errorCodeExtra) {
        Logger2.error("onError() : errorCode1: %d , errorCodeExtra : %d", errorCode, errorCodeExtra);
        //设置基本错误
        getVideoData().hasError = true;
        stopProgressUpdates();

        playerState.state = 10;
        playerListener.hideLoading();

        switch (getVideoData().playType) {
            case 0:
                if (DeviceNetworkHelper.InstanceHolder.instance.isNetworkConnected()) {
                    liveLoader.loadVideoId(getVideoData().getVideoId());
                    logPlayError(getVideoData().playType, "play_fail", "error");
                } else {
                    showError(context.getString(R.string.tip_click_to_replay), 0, codeEnd);
                    pause();
                }
                break;
            case 1:
                if (!buffering) {
                    errorRetryCount++;
                    if (errorRetryCount <= 3) {
                        // The retry is posted on progressHandler and reopens
                        // getVideoData().playPath as it stands when the 3 s have passed.
                        progressHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playerListener.showLoading();

                                Logger2.error("视频错误3秒之后重试");
                                setVideoPath(getVideoData().playPath);
                            }
                        }, 3000);

                    } else {
                        if (getVideoData() != null) {
                            playerListener.hideLoading();
                            showError(context.getString(R.string.tip_click_to_replay), errorCode, errorCodeExtra);
                        }
                    }
                } else {
                    if (getVideoData() != null) {
                        playerListener.hideLoading();
                        showError(context.getString(R.string.tip_click_to_replay), errorCode, errorCodeExtra);
                        logPlayError(getVideoData().playType, "play_fail", "error");
                    }

                    // Resetting the count lets a later stream get its three retries again.
                    errorRetryCount = 0;
                }
                break;
            default:
                break;
        }

        switch (errorCode) {
            case -1004:
                logPlayError(getVideoData().playType, "media_m3u8_io", "error");
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Runs once the stream is prepared: cancels both timeouts, records the duration, readies the
     * UI, restores the saved volume if the stream is muted, and clears buffering before playback
     * resumes. State 8 from onStop pauses again, state 7 keeps the video paused, and any other
     * state becomes 2 before resume. A pending on-demand seek goes to lastPosition, then hasError
     * is cleared and the tick starts.
     */
    @Override
    public void onStart() {
        if (videoView != null) {
            playerListener.hideLoading();
            presenterHandler.removeMessages(1);
            presenterHandler.removeMessages(3);
            playerState.totalDuration = videoView.getDuration();
            // 仅做主线程检查
            getInstance(this.context);
            completed = true;
            playerListener.onPlayerPrepared();
            notifyUiUpdate();
            long preparedTime = System.currentTimeMillis();
            playerListener.setPreparedTime(preparedTime);
            PlaybackState info = getVideoData();
            if (info != null) {
                info.duration = videoView.getDuration();
                AudioHelper audioHelper = AudioHelper.getInstance(this.context);
                // 静音时恢复之前的音量
                if ((audioHelper.audioManager != null ? audioHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1) == 0) {
                    AudioHelper restoreHelper = AudioHelper.getInstance(this.context);
                    if (restoreHelper.audioManager != null && AudioHelper.lastVolume != -1) {
                        restoreHelper.setVolume(this.context, AudioHelper.lastVolume, false);
                    }
                }
            }
            playerListener.onPlayStarted();
            playerListener.setReady(true);
            eventProxy.onPrepared();
            buffering = false;
            // A stream prepared after playback completed stays paused instead of starting again.
            if (playerState.state == 8) {
                pause();
            } else if (playerState.state != 7) {
                playerState.state = 2;
                resume();
            }
            updatePlayState();
            if (info != null && !info.isLive && info.pendingSeek) {
                info.pendingSeek = false;
                seekTo(info.lastPosition);
            }
            getVideoData().hasError = false;
            startProgressUpdates();
        }
    }

    /**
     * Runs when playback completes: reports play_end, ends the heartbeat and sets state 8, so a
     * later prepare pauses instead of starting. The mapped presenter's progress is set to the
     * total duration. Without clarity switching the UI stops and completion is reported; with it
     * the completion UI is shown instead.
     */
    @Override
    public void onStop() {
        logPlayEvent(getVideoData().playType, "play_end");

        progressHandler.removeMessages(1);
        playerState.state = 8;
        PriroraPlayerPresenter presenter = getInstance(context);
        PlayerState state = null;
        if (presenter != null) {
            state = presenter.playerState;
        }
        if (state != null) {
            state.progress = state.totalDuration;
        }

        if (!getVideoData().clarityEnabled) {
            playerListener.stopUiUpdate();
            eventProxy.onPlayComplete("");
        } else {
            playerListener.showCompletionUi();
        }

        PlaybackState info = getVideoData();
        // lastPosition is set back to 0, so a later pending seek starts from the beginning, and
        // the progress bar shows 0 of the duration.
        if (info != null) {
            info.lastPosition = 0L;
        }
        videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        playerListener.updateProgress(0L, duration);
        stopProgressUpdates();
        updatePlayState();
    }

    /**
     * Every percent reaches the UI; only a changed percent records the time and cancels the live
     * timeout, while the on-demand timeout is left as it is.
     */
    @Override
    public void onProgress(int percent) {
        playerListener.notifyBuffering(percent);

        if (bufferingState != percent) {
            lastBufferTime = System.currentTimeMillis();
            bufferingState = percent;
            presenterHandler.removeMessages(3);
        } else {
            try {
                getVideoData();
            } catch (IllegalStateException ex) {

                Logger2.exception(ex, "onBufferingUpdate error");
            }
        }
    }

    // Registration of the controls by the kind of listener they are cast to.

    public void addListener(PlayerListener.ScreenListener listener) {
        playerListener.screenListeners.add(listener);
    }

    public void addListener(PlayerListener.ErrorListener listener) {
        playerListener.errorListeners.add(listener);
    }

    public void addListener(PlayerListener.PrepareListener listener) {
        playerListener.prepareListeners.add(listener);
    }

    public void addListener(PlayerListener.PlayStateListener listener) {
        playerListener.playStateListeners.add(listener);
    }

    public void addListener(PlayerListener.StopListener listener) {
        playerListener.stopListeners.add(listener);
    }

    public void addListener(PlayerListener.SeekListener listener) {
        playerListener.seekListeners.add(listener);
    }

    public void addListener(PlayerListener.BufferingListener listener) {
        playerListener.bufferingListeners.add(listener);
    }

    public void addListener(PlayerListener.ShrinkListener listener) {
        playerListener.shrinkListeners.add(listener);
    }

    public void addListener(PlayerListener.VisibilityListener listener) {
        playerListener.visibilityListeners.add(listener);
    }

    public void addListener(PlayerListener.LoadingListener listener) {
        playerListener.loadingListeners.add(listener);
    }

    public void addListener(PlayerListener.PlayControlListener listener) {
        playerListener.playControlListeners.add(listener);
    }

    public void addListener(PlayerListener.TipListener listener) {
        playerListener.tipListeners.add(listener);
    }

    public void addListener(PlayerListener.NetworkListener listener) {
        playerListener.networkListeners.add(listener);
    }

    public void addListener(PlayerListener.TimeListener listener) {
        playerListener.timeListeners.add(listener);
    }

    public void addListener(PlayerListener.VolumeListener listener) {
        playerListener.volumeListeners.add(listener);
    }

    public void addLiveInfoListener(PlayerListener.LiveInfoListener listener) {
        playerListener.liveInfoListeners.add(listener);
    }

    public void addLiveStatusListener(PlayerListener.LiveStatusListener listener) {
        playerListener.liveStatusListeners.add(listener);
    }

    public void addMobileListener(PlayerListener.MobileListener listener) {
        playerListener.mobileListeners.add(listener);
    }

    public void addWarningListener(PlayerListener.WarningListener listener) {
        playerListener.warningListeners.add(listener);
    }

    public void addPauseListener(PlayerListener.PauseListener listener) {
        playerListener.pauseListeners.add(listener);
    }

    /** Set by setFullScreenImageGone: the full-screen button is not shown. */
    public boolean fullScreenImageGone;
    /** Whether the volume keys are consumed by the player once it changed the volume. */
    public boolean keyConsumed = true;
    /**
     * When false, scheduleHide does nothing, so the controls stay shown.
     */
    private boolean hideEnabled = true;
    private boolean dragging;
    /**
     * Posts on the main looper; hideRunnable hides the volume indicator when run on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Hides the volume indicator. */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVolumeVisible(false);
        }
    };

    /** Makes sure a presenter is kept for context. */
    public static PriroraPlayerPresenter init(Context context) {
        // Like create but without building a view or registering the receiver; getInstance and
        // putInstance still enforce the main thread.
        PriroraPlayerPresenter presenter = getInstance(context);
        if (presenter == null) {
            presenter = new PriroraPlayerPresenter(context);
            putInstance(context, presenter);
        }
        return presenter;
    }

    /** The controls hide after timeout ms, unless hiding is off (while the seek bar is dragged). */
    public void scheduleHide(int timeout) {
        // Nothing is scheduled while hiding is off or the seek bar is being dragged.
        if (hideEnabled && !dragging) {
            playerListener.scheduleHide(timeout);
        }
    }

    public void setHideEnabled(boolean enabled) {
        hideEnabled = enabled;
    }

    /**
     * While dragging no tick runs, so updateProgress is not called with the playing position; when
     * the drag ends the tick restarts even if playback is paused.
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        if (dragging) {
            stopProgressUpdates();
        } else {
            startProgressUpdates();
        }
    }

    /** Loads the current video again from its id, as a first play does. */
    public void reload() {
        // Clearing hasError and playPath gets past refresh's early return and makes play request
        // the info again for types 0 and 1; for type 2 the id is played again as a stream address.
        getVideoData().hasError = false;
        getVideoData().playPath = null;
        play(getVideoData().videoId, getVideoData().playType);
    }

    /** The tip was closed to try again: the controls go back to their first state. */
    public void notifyReset() {
        playerListener.resetControls();
    }

    /** A control took the focus: the controls are shown and hide again later. */
    public void onFocus() {
        // With the default 5000 ms delay the controls hide again, unless hiding is off or a drag
        // is in progress.
        showControls();
        scheduleHide(defaultTimeoutMs);
    }

    public void handleHorizontalKey() {
        onFocus();
    }

    public void handleVerticalKey() {
        onFocus();
    }

    public void setVolumeVisible(boolean visible) {
        // When shown, the indicator is set to AudioHelper's current level; hideRunnable calls this
        // method with false to hide it.
        playerListener.setVolumeVisible(visible);
        if (visible) {
            playerListener.setVolumeLevel(AudioHelper.getInstance(context).getCurrent());
        }
    }
}
