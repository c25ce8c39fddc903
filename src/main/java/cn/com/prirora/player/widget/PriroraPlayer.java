/*
 * Hosts a video view and its control layer, and forwards playback, lifecycle and key handling to a
 * PriroraPlayerPresenter that getInstance looks up by this view's context. The constructors make
 * sure a presenter exists for that context and build a hidden overlay. play() then creates the
 * video view once, attaches it, inflates the control layer for the play method and hands the URL
 * to the presenter. Full screen moves this view between the container given to
 * setGPVideoViewContainer and that overlay, so that setter must run before setIsFullScreen.
 * release() undoes the presenter state, and with clear set to false it also prepares the presenter
 * for another play.
 */
package cn.com.prirora.player.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import video.player.VideoPlayer;

import cn.com.prirora.mediaaction.util.AudioHelper;
import cn.com.prirora.mediaaction.util.ConfigHolder;
import cn.com.prirora.mediaaction.helper.FormatterConfig;
import cn.com.prirora.mediaaction.util.ScreenHelper;
import cn.com.prirora.mediaaction.view.GPVideoViewLayer;
import cn.com.prirora.mediaaction.view.LayerBinder;
import cn.com.prirora.mediaaction.view.LayerManager;
import cn.com.prirora.player.listener.PlayerEventProxy;
import cn.com.prirora.player.listener.PlayerListener;
import cn.com.prirora.video.widget.media.IjkLiveVideoView;
import cn.com.prirora.video.widget.media.IjkVideoView;

import cn.com.prirora.mediaaction.util.AppConfig;
import log.Logger2;
import presenter.PriroraPlayerPresenter;
import presenter.Initializer;
import presenter.PlaybackState;
import cn.com.cyroza.meixin.R;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Playback state lives in the presenter; the fields below hold only this view's layout state.
 */
public class PriroraPlayer extends FrameLayout {

	public static final String AUTO_PLAY = "auto";
	/**
	 * Key read by initPlayer; its value is unboxed with an int cast, so it must be an Integer.
	 */
	public static final String ENVIRONMENT = "environment";
	public static final String FULL_SCREEN = "fullscreen";
	/**
	 * Holds the last VIDEO or LIVE control layer, so inflateControlLayer can remove it before
	 * adding a new one and repeated play calls don't stack layers.
	 */
	private GPVideoViewLayer controlLayer;
	/**
	 * While null, addToContent falls back to the activity's content view and setFullModeInner
	 * skips its visibility changes.
	 */
	private ViewGroup controlContainer;
	private final String logTag = "PriroraPlayer";
	/**
	 * Changed only by setIsFullScreen and returned by isFullScreen; isPlayerFull asks ScreenHelper
	 * instead.
	 */
	private boolean fullScreen;
	/**
	 * Used as the lookup key for every presenter call; addToContent also casts it to Activity.
	 */
	private Context context = null;
	private LayerManager layerManager = new LayerManager();
	/**
	 * One of the PlayMethod values; it picks the control layout in inflateControlLayer.
	 */
	private int playMethod;
	/**
	 * Created by the first play and reused afterwards; release(true) sets it to null so the next
	 * play creates a new one.
	 */
	private VideoPlayer.VideoView videoView = null;
	/**
	 * Overlay built hidden by initContainer and added to the content view on the first mode
	 * change.
	 */
	private LinearLayout fullScreenContainer = null;
	private String videoUrl;
	/**
	 * Captured on the first mode change and used to put this view back into its normal container.
	 */
	private ViewGroup.LayoutParams originalParams = null;
	private ViewGroup videoViewContainer = null;
	@SuppressLint("nouse")
	private int flags = 0;
	/**
	 * initContainer creates popupWindow with popupWidth and popupHeight only when this is true.
	 */
	private boolean popupEnabled = false;
	private int popupWidth = 0;
	private int popupHeight = 0;
	private PopupWindow popupWindow = null;

	/**
	 * Every listener setter stores a WeakReference, so the caller must keep its own strong
	 * reference or the callback can be collected and silently stop firing. A later call replaces
	 * the earlier listener in the same slot.
	 */
	public void setFrameADListener(PlayerEventProxy.FrameAdListener frameAdListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null && presenter.eventProxy != null) {
			presenter.eventProxy.frameAdListener = new WeakReference<PlayerEventProxy.FrameAdListener>(frameAdListener);
		}
	}

	public void setInsertADListener(PlayerEventProxy.InsertAdListener insertAdListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null && presenter.eventProxy != null) {
			presenter.eventProxy.insertAdListener = new WeakReference<PlayerEventProxy.InsertAdListener>(insertAdListener);
		}
	}

	/**
	 * Same pattern as the setters above; passing null stores a reference whose get() returns null.
	 */
	public void setPlayerChangeListener(PlayerEventProxy.PlayerChangeListener playerChangeListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.playerChangeListener = new WeakReference<PlayerEventProxy.PlayerChangeListener>(playerChangeListener);
		}
	}

	public void setPlayerStopListener(PlayerEventProxy.PlayerStopListener playerStopListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.playerStopListener = new WeakReference<PlayerEventProxy.PlayerStopListener>(playerStopListener);
		}
	}

	public void setCompletionListener(PlayerEventProxy.CompletionListener completionListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.completionListener = new WeakReference<PlayerEventProxy.CompletionListener>(completionListener);
		}
	}

	public void setOnPlayerTo4GExitStopListener(PlayerEventProxy.PlayerTo4GExitListener playerTo4GExitListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.playerTo4GExitStopListener = new WeakReference<PlayerEventProxy.PlayerTo4GExitListener>(playerTo4GExitListener);
		}
	}

	public void setPlayerInExit4GWlanListener(PlayerEventProxy.PlayerInExit4GWlanListener listener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.playerInExit4GWlanListener = new WeakReference<PlayerEventProxy.PlayerInExit4GWlanListener>(listener);
		}
	}

	public void setPlayerLogsListener(PlayerEventProxy.PlayerLogsListener playerLogsListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.playerLogsListener = new WeakReference<PlayerEventProxy.PlayerLogsListener>(playerLogsListener);
		}
	}

	public void setPreparedListener(PlayerEventProxy.PreparedListener preparedListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.preparedListener = new WeakReference<PlayerEventProxy.PreparedListener>(preparedListener);
		}
	}

	public void setErrorListener(PlayerEventProxy.ErrorListener errorListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.errorListener = new WeakReference<PlayerEventProxy.ErrorListener>(errorListener);
		}
	}

	public void setFullScreenListener(PlayerEventProxy.FullScreenListener fullScreenListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.fullScreenListener = new WeakReference<PlayerEventProxy.FullScreenListener>(fullScreenListener);
		}
	}

	public void setInsertADEndListener(PlayerEventProxy.InsertAdEndListener insertAdEndListener) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.eventProxy.insertAdEndListener = new WeakReference<PlayerEventProxy.InsertAdEndListener>(insertAdEndListener);
		}
	}

	/**
	 * Returns false when no presenter is registered for this context.
	 */
	public boolean getIsPlaying() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			return presenter.isPlaying();
		} else {
			return false;
		}
	}
	
	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * Order matters here: the hook is installed and the context is stored before ensurePlayerCore
	 * registers a presenter under that context. This constructor ends with a black background and
	 * requests focus last. The other two request focus first and stay transparent until
	 * attachVideoView paints black.
	 */
	public PriroraPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		Initializer.Hook.installer.install(context);
		this.context = context;
		setBackgroundColor(0x0);
		ensurePlayerCore(context);
		initContainer();
		this.setBackgroundColor(Color.BLACK);
		requestFocus();
	}

	public PriroraPlayer(Context context) {
		super(context);
		requestFocus();
		Initializer.Hook.installer.install(context);
		this.context = context;
		setBackgroundColor(0x0);
		ensurePlayerCore(context);
		initContainer();
	}

	public PriroraPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		requestFocus();
		Initializer.Hook.installer.install(context);
		this.context = context;
		setBackgroundColor(0x0);
		ensurePlayerCore(context);
		initContainer();
	}

	/**
	 * Only a positive startPosition marks the playback data for resuming. For example, play(url,
	 * PlayMethod.VIDEO, 30000) sets resumeAtPosition to true and startPosition to 30000 before
	 * delegating, while 0 leaves the stored values unchanged.
	 */
	public void play(String playUrl, int playMethod, long startPosition) {
		if (startPosition > 0) {
			PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
			if (presenter != null) {
				presenter.getVideoData().resumeAtPosition = true;
			}
			if (presenter != null) {
				presenter.getVideoData().startPosition = startPosition;
			}
		}
		play(playUrl, playMethod);
	}

	public void setAutoPlay(boolean autoPlay) {
		PriroraPlayerPresenter.getInstance(context);
	}

	/**
	 * Must be the parent that holds this player in normal mode; without it applyFullScreen only
	 * logs an error.
	 */
	public void setGPVideoViewContainer(ViewGroup container) {
		videoViewContainer = container;
	}

	public void play(String playUrl, int playMethod) {

		videoUrl = playUrl;
		this.playMethod = playMethod;
		// Clears binders registered by an earlier play so that layerManager holds only the binder
		// added by this call's inflateControlLayer.
		if (layerManager != null && layerManager.layers != null && layerManager.layers.size() != 0) {
			layerManager.layers.clear();
		}
		// The video view type comes from the first playMethod; later calls with another method
		// reuse the same view.
		if (videoView == null) {
			videoView = PriroraPlayerPresenter.create(context, playMethod);
			PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
			if (presenter != null && context != null) {
				presenter.context = context;
				// When the view is created, the presenter's context is pointed at this player's
				// context and the hook is installed again.
				Initializer.Hook.installer.install(context);
			}
		}
		// Attaches only when detached, for example the first time or after release removed it,
		// because adding a view that already has a parent throws.
		if (((View) videoView).getParent() == null) {
			attachVideoView(videoView, playMethod);
		}

		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			// Resets the view, rebuilds the controls and only then starts playback, so the new
			// control layer is in place before the presenter plays.
			presenter.videoView.resetState();
			inflateControlLayer();
			presenter.play(playUrl, playMethod);
		}
	}

	/**
	 * Reports the screen state of the presenter's context, which can differ from the fullScreen
	 * field.
	 */
	public boolean isPlayerFull() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			return ScreenHelper.isFullScreen(presenter.context);
		}
		return false;
	}

	/**
	 * Both modes tear down the presenter state. clear=true also drops videoView so the next play
	 * creates a new one. clear=false keeps videoView for reuse, detaches the presenter's
	 * reference, clears listeners and queued messages, and re-initialises the presenter through
	 * initCore.
	 */
	public void release(boolean clear) {
		removeView((View) videoView);
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (clear) {
			if (presenter != null) {
				// The static receiverRegistered flag guards unregisterReceiver, which throws
				// IllegalArgumentException for a receiver that isn't registered. Resetting the
				// flag keeps a second release from unregistering again.
				if (presenter.mediaManager != null && presenter.context != null && PriroraPlayerPresenter.receiverRegistered) {
					presenter.context.unregisterReceiver(presenter.mediaManager);
					PriroraPlayerPresenter.receiverRegistered = false;
				}
				presenter.resetPlayer();
				if (presenter.countDownTimer != null) {
					presenter.countDownTimer.cancel();
					presenter.countDownTimer = null;
				}
				presenter.playerState.reset();
				// A fresh PlaybackState drops resume flags and positions, so a later play starts
				// from defaults.
				presenter.videoData = new PlaybackState();
				ConfigHolder.getInstance().reset();
			}
			videoView = null;
		} else {
			if (presenter != null) {
				if (presenter.mediaManager != null && presenter.context != null && PriroraPlayerPresenter.receiverRegistered) {
					presenter.context.unregisterReceiver(presenter.mediaManager);
					PriroraPlayerPresenter.receiverRegistered = false;
				}
				presenter.resetPlayer();
				if (presenter.countDownTimer != null) {
					presenter.countDownTimer.cancel();
					presenter.countDownTimer = null;
				}
				presenter.videoView = null;
				presenter.playerListener.clearListeners();
				PlayerEventProxy eventProxy = presenter.eventProxy;
				// Passing null removes every pending callback and message, so nothing already
				// queued reaches a listener after release.
				eventProxy.handler.removeCallbacksAndMessages(null);
				// Clearing each WeakReference makes any later event see a null listener.
				if (eventProxy.frameAdListener != null) {
					eventProxy.frameAdListener.clear();
				}
				if (eventProxy.completionListener != null) {
					eventProxy.completionListener.clear();
				}
				if (eventProxy.errorListener != null) {
					eventProxy.errorListener.clear();
				}
				if (eventProxy.preparedListener != null) {
					eventProxy.preparedListener.clear();
				}
				if (eventProxy.insertAdEndListener != null) {
					eventProxy.insertAdEndListener.clear();
				}
				if (eventProxy.playerChangeListener != null) {
					eventProxy.playerChangeListener.clear();
				}
				if (eventProxy.playerStopListener != null) {
					eventProxy.playerStopListener.clear();
				}
				if (eventProxy.fullScreenListener != null) {
					eventProxy.fullScreenListener.clear();
				}
				AudioHelper.release();
				presenter.playerState.reset();
				presenter.videoData = new PlaybackState();
				ConfigHolder.getInstance().reset();
			}
		}
		if (!clear) {
			// Only the keep-the-view path re-initialises the presenter, so play can be called
			// again on this player.
			initCore(context);
		}
	}

	/**
	 * Keys the branches handle return true. Left and right call handleHorizontalKey, and up and
	 * down call handleVerticalKey, but only outside full mode. Enter and centre go to
	 * notifyEnterKey. Other keys, or a missing presenter or playback data, fall through to
	 * FrameLayout.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		Logger2.debug("PriroraPlayeronKeyDown keyCode = %d", Integer.valueOf(keyCode));
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		PlaybackState videoData = null;
		if (presenter != null) {
			videoData = presenter.getVideoData();
		}
		// playback data is non-null only when the presenter is, so the branches below can use
		// presenter directly.
		if (videoData == null) {
			handled = super.onKeyDown(keyCode, event);
		} else if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				Logger2.debug("PriroraPlayeronKeyDown KEYCODE_DPAD_LEFT = %d ", Integer.valueOf(keyCode));
				if (!videoData.fullMode) {
					presenter.handleHorizontalKey();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				Logger2.debug("PriroraPlayeronKeyDown KEYCODE_DPAD_RIGHT  =  %d", Integer.valueOf(keyCode));
				if (!videoData.fullMode) {
					presenter.handleHorizontalKey();
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back in full mode returns false with no focused child and otherwise seeks to 0
				// and returns true. Outside full mode it always seeks to 0, returning false with
				// no focused child and true otherwise.
				if (videoData.fullMode) {
					if (getFocusedChild() == null) {
						return false;
					}
				} else {
					Logger2.debug("PriroraPlayeronKeyDown getFocusedChild() == null = "
							+ (getFocusedChild() == null));
					if (getFocusedChild() == null) {
						presenter.seekTo(0L);
						return false;
					}
				}
				presenter.seekTo(0L);
			} else if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
				handled = super.onKeyDown(keyCode, event);
			} else {
				Logger2.debug("PriroraPlayeronKeyDown KEYCODE_DPAD_UP  = %d", Integer.valueOf(keyCode));
				if (!videoData.fullMode) {
					presenter.handleVerticalKey();
				}
			}
		} else {
			presenter.playerListener.notifyEnterKey();
		}
		return handled;
	}

	/**
	 * Stores the flag on the presenter and pushes it to the registered player listeners straight
	 * away.
	 */
	public void setFullScreenImageGone(boolean gone) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.fullScreenImageGone = gone;
			presenter.playerListener.setFullScreenImageGone(gone);
		}
	}

	public void setInfoListener(final PlayerListener.InfoListener infoListener) {
		PriroraPlayerPresenter.getInstance(context);
	}

	/**
	 * onPause and the lifecycle methods below are meant to be called from the host activity's
	 * matching callbacks.
	 */
	public void onPause() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.pause();
		}
	}

	public void onStop() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.stop();
			// Stops and then resets the player, so onStart resumes from whatever the presenter
			// kept.
			presenter.resetPlayer();
		}
	}

	public void onStart() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			if (presenter.getVideoData() != null) {
				presenter.resume();
			}
			// Each start also switches off the formatter's sensorEnabled flag when a formatter is
			// present.
			ConfigHolder holder = ConfigHolder.getInstance();
			if (holder.formatter != null) {
				FormatterConfig formatter = holder.formatter;
				Logger2.error("this is formmater", "enableSensor: %b false");
				formatter.sensorEnabled = false;
			}
		}
	}

	public void onResume() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.refresh();
		}
	}

	public void onLiveResume() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		// Skips the refresh when the status saved by onLivePause equals 9.
		if (presenter != null && presenter.mode != 9) {
			presenter.refresh();
		}
	}

	/**
	 * Passes immediate=false so the presenter listeners hear of the change.
	 */
	public void setIsFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		applyFullScreen(fullScreen, false);
	}

	/**
	 * Only asks the presenter to change mode; the fullScreen field and this view's parent stay as
	 * they are.
	 */
	public void setPlayerOriention(boolean orientation) {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.setFullScreen(orientation);
		}
	}

	public void onRestart() {

	}

	public void onLivePause() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			// Saves the current status into mode before stopping, so onLiveResume can decide
			// whether to refresh.
			presenter.mode = presenter.playerState.status;
			if (presenter.videoView != null) {
				presenter.videoView.stopPlayback();
				presenter.videoView.resetState();
			}
			presenter.seekTo(0L);
		}
	}

	/**
	 * Meant to be fed from the activity's key dispatch, and every key first triggers
	 * notifyKeyDown. Volume keys step by one on ACTION_DOWN, clamped to 0 and the maximum. With a
	 * maximum of 15, pressing up at 15 gives 16, which is clamped back to 15, and pressing down at
	 * 0 gives -1, which becomes 0.
	 */
	public boolean onVDKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.playerListener.notifyKeyDown();
			if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					int keyCode2 = event.getKeyCode();
					int currentVolume = AudioHelper.getInstance(presenter.context).getCurrent();
					int maxVolume = AudioHelper.getInstance(presenter.context).getMaxVolume();
					if (keyCode2 == KeyEvent.KEYCODE_VOLUME_DOWN) {
						currentVolume -= 1;
					} else if (keyCode2 == KeyEvent.KEYCODE_VOLUME_UP) {
						currentVolume += 1;
					}
					if (currentVolume < 0) {
						currentVolume = 0;
					} else if (currentVolume > maxVolume) {
						currentVolume = maxVolume;
					}
					presenter.setVolumeVisible(true);
					// Removing the pending hide before posting it again means each press keeps the
					// volume display up for another 1000 ms.
					presenter.handler.removeCallbacks(presenter.hideRunnable);
					presenter.handler.postDelayed(presenter.hideRunnable, 1000L);
					presenter.setVolume(currentVolume);
					Logger2.error("dispatchKeyEvent\u622a\u83b7KEYCODE_VOLUME_DOWN|KEYCODE_VOLUME_UP");
				}
				// Volume keys are reported as consumed only when the presenter's keyConsumed flag
				// is set.
				if (presenter.keyConsumed)
					consumed = true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Back leaves full mode and is consumed only while ConfigHolder reports not
				// enabled.
				if (!ConfigHolder.getInstance().isEnabled()) {
					presenter.setFullScreen(false);
					consumed = true;
				}
			}
		}
		return consumed;
	}

	/**
	 * Returns 0 when no presenter is registered for this context.
	 */
	public int getPlayerStatus() {
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			return presenter.playerState.status;
		} else {
			return 0;
		}
	}

	public void unRegisterSensorManager() {
		if (ConfigHolder.getInstance() != null) {
			ConfigHolder.getInstance().unregister();
		}
	}

	// moves this view between its original container and the full-screen overlay
	private void setFullModeInner(ViewGroup views, boolean on) {
		// Without a container there is nowhere to move the view, so nothing changes.
		if (views == null) {
			Logger2.error("videoview---setIsFullMode---container--return null");
			return;
		}
		// Captured only once; later changes to this view's layout params are not the ones restored
		// on exit.
		if (originalParams == null) {
			Logger2.error("videoview---setIsFullMode---mVideoViewParams--return null");
			originalParams = PriroraPlayer.this.getLayoutParams();
		}
		// prepareModeChange and finishModeChange bracket the reparenting.
		videoView.prepareModeChange();
		if (fullScreenContainer != null) {
			// Emptying the overlay also detaches this view if it was in full mode, which is why
			// the exit branch finds getParent() null.
			fullScreenContainer.removeAllViews();
		}
		if (fullScreenContainer.getParent() == null) {
			addToContent(fullScreenContainer);
		}
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter != null) {
			presenter.playerListener.notifyFullMode(on);
			// notifyModeExit is sent only while the video view is active, after notifyFullMode.
			if (videoView.isActive()) {
				presenter.playerListener.notifyModeExit();
			}
		}
		if (on) {
			// 全屏模式
			if (controlContainer != null) {
				controlContainer.setVisibility(View.VISIBLE);
			}
			fullScreenContainer.setVisibility(View.VISIBLE);
			// removeView does nothing if this view isn't a child of views, for example when
			// entering full mode twice in a row.
			views.removeView(PriroraPlayer.this);
			fullScreenContainer.addView(PriroraPlayer.this, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			if (controlContainer != null) {
				controlContainer.setVisibility(View.GONE);
			}
			fullScreenContainer.setVisibility(View.GONE);
			// Re-adds with the saved params only when this view has no parent, so it never ends up
			// in two containers.
			if (PriroraPlayer.this.getParent() == null) {
				views.addView(PriroraPlayer.this, originalParams);
			}
		}
		videoView.finishModeChange();
		videoView.updateLayout();
	}

	/**
	 * immediate=true skips the presenter notification; setIsFullScreen always passes false.
	 */
	private void applyFullScreen(boolean enable, boolean immediate) {

		if (videoViewContainer == null) {
			Logger2.error("videoview setIsFullScreen mVDVideoViewContainer return null");
		} else {
			setFullModeInner(videoViewContainer, enable);
			ConfigHolder holder = ConfigHolder.getInstance();
			// When the sensor is running, each call bumps lockCount. Starting from 0, the first
			// call raises it to 1, and the next call sees 1, deactivates the sensor, then checks
			// sensorRunning again before any further increment.
			if (holder.lockCount == 1) {
				holder.setSensorActive(false);
			}
			if (holder.sensorRunning) {
				holder.lockCount++;
			}
			holder.fullModeFlag = enable;
			if (holder.sensorRunning) {
				// fullModeState follows the requested mode only while the sensor runs;
				// fullModeFlag always does.
				holder.fullModeState = enable;
			}

			if (!immediate) {
				PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);

				if (presenter != null) {
					boolean sensorRunning = ConfigHolder.getInstance().sensorRunning;
					// Touch handling on the presenter is enabled exactly when full mode is.
					presenter.touchEnabled = enable;
					presenter.playerListener.notifyFullScreen(enable, sensorRunning);
				}
			}

		}
	}

	private void initContainer() {
		// Horizontal, transparent and hidden until setFullModeInner shows it for full mode.
		fullScreenContainer = new LinearLayout(context);
		fullScreenContainer.setOrientation(LinearLayout.HORIZONTAL);
		fullScreenContainer.setBackgroundColor(0x0);
		fullScreenContainer.setVisibility(View.GONE);
		if (popupEnabled) {
			popupWindow = new PopupWindow(PriroraPlayer.this, popupWidth, popupHeight, true);
			popupWindow.setFocusable(true);
		}
	}

	private void initCore(Context context) {
		// Re-creates the presenter's core state for this context; release(false) calls it after
		// tearing down.
		PriroraPlayerPresenter.init(context);
	}

	private void addToContent(View view) {
		if (context == null || view == null) {
			return;
		}
		// The context must be an Activity, because the fallback target is its android.R.id.content
		// view.
		Activity activity = (Activity) context;
		ViewGroup content = null;

		if (controlContainer == null) {
			content = (ViewGroup) activity.findViewById(android.R.id.content);
		} else {
			content = controlContainer;
			controlContainer.setVisibility(View.VISIBLE);
		}
		if (content == null) {
			return;
		}
		try {
			// An exception here, such as adding a view that already has a parent, is caught and
			// printed rather than thrown.
			content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void attachVideoView(VideoPlayer.VideoView surface, int method) {
		if (surface == null)
			return;
		// Painted opaque black once a video view is attached.
		setBackgroundColor(0xff000000);// 黑色背景
		// Each branch adds at index 0 with centred match-parent params, so the video sits below
		// any control layer added later. The branches differ only in the cast.
		if (surface instanceof IjkVideoView && method == 1) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			this.addView((IjkVideoView) surface, 0, params);
		} else if (surface instanceof IjkLiveVideoView && method == 0) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			this.addView((IjkLiveVideoView) surface, 0, params);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			this.addView((View) surface, 0, params);
		}

	}

	private void addControlLayer(GPVideoViewLayer videoViewLayer, boolean isLandscape) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Every caller shown here passes false, so layers are added visible.
		if (isLandscape) {
			videoViewLayer.setVisibility(View.GONE);
		} else {
			videoViewLayer.setVisibility(View.VISIBLE);
		}
		if (videoViewLayer == null) {
			return;
		}
		addView(videoViewLayer, layoutParams);
	}

	private void inflateControlLayer() {
		// Inflating with a null root ignores the layout's own root params, so addControlLayer
		// supplies match-parent params.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// VIDEO and LIVE replace the stored controlLayer. OTHER adds a layer without storing it.
		// UNKNOW and any other value inflate nothing.
		if (playMethod == PlayMethod.VIDEO) {
			if (controlLayer != null) {
				removeView(controlLayer);
			}
			controlLayer = (GPVideoViewLayer) inflater.inflate(R.layout.simple_control_layer, null);
			addControlLayer(controlLayer, false);
			LayerBinder layerBinderport = new LayerBinder();
			controlLayer.attached = true;
			layerBinderport.bind(controlLayer);
			// Each bound layer is registered with layerManager, whose list play() cleared just
			// before this call.
			layerManager.register(layerBinderport);
		} else if (playMethod == PlayMethod.LIVE) {
			if (controlLayer != null) {
				removeView(controlLayer);
			}
			controlLayer = (GPVideoViewLayer) inflater.inflate(R.layout.simple_control_layer_live, null);
			addControlLayer(controlLayer, false);
			LayerBinder layerBinderport = new LayerBinder();
			controlLayer.attached = true;
			layerBinderport.bind(controlLayer);
			layerManager.register(layerBinderport);

		} else if (playMethod == PlayMethod.OTHER) {
			GPVideoViewLayer layer = (GPVideoViewLayer) inflater.inflate(R.layout.simple_control_layer, null);
			addControlLayer(layer, false);
			LayerBinder layerBinderport = new LayerBinder();
			layer.attached = true;
			layerBinderport.bind(layer);
			layerManager.register(layerBinderport);
		}
	}

	private void ensurePlayerCore(Context context) {
		// Creates and registers a presenter only when none exists, so players built with the same
		// context share one presenter.
		PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
		if (presenter == null) {
			presenter = new PriroraPlayerPresenter(context);
			PriroraPlayerPresenter.putInstance(context, presenter);
		}
	}

	/**
	 * Gathers options into PlayerParams through setters that each return this for chaining.
	 */
	private final class Builder {

		private PlayerParams params = new PlayerParams();

		Builder() {
		}

		public final void start() {

		}

		public final Builder setAutoPlay(boolean autoplay) {
			params.autoPlay = autoplay;
			return this;
		}

		public final Builder setBuildType(int buildType) {
			params.buildType = buildType;
			return this;
		}

		public final Builder setFullscreen(boolean fullscreen) {
			params.fullScreen = fullscreen;
			return this;
		}

		public final Builder setPlayMethod(int playMethod) {
			params.playerMethod = playMethod;
			return this;
		}

		private class PlayerParams {
			boolean fullScreen;
			boolean autoPlay;
			int buildType;
			int playerMethod;

			PlayerParams() {
			}
		}
	}

	public static void initPlayer(Map<String, Object> configs) {
		// A null or empty map changes nothing, and only the ENVIRONMENT key is read. For example,
		// a map holding "environment" mapped to 2 sets AppConfig.environment to 2.
		if (configs == null || configs.isEmpty()) {
			return;
		}
		if (configs.containsKey(PriroraPlayer.ENVIRONMENT)) {
			int environment = (int) configs.get(PriroraPlayer.ENVIRONMENT);
			setPlayerEnvironment(environment);
		}
	}

	public static void setPlayerEnvironment(int env) {
		// A static setting that every player in the process sees.
		AppConfig.environment = env;
	}

	/**
	 * attachVideoView compares against the literals 1 and 0, which match VIDEO and LIVE here.
	 */
	public interface PlayMethod {
		final int LIVE = 0;
		final int VIDEO = 1;
		final int OTHER = 2;
		final int UNKNOW = -1;
	}
}
