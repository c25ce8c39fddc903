/*
 * Runs the top control bar of the player, which is used only in landscape or full screen: it shows
 * on a tap, hides itself after a timeout, and switches the window's system UI between full screen
 * and normal. isLandscape is the shared state that gates most behavior; it is set from the device
 * configuration and overwritten by full-screen events. attachPlayer must run before hideRunnable
 * fires, because the runnable uses the player field that attachPlayer assigns. Hiding and entering
 * full screen go together, as do showing and leaving full screen, so the status and navigation
 * bars come back whenever the controls are on screen.
 */
package cn.com.prirora.mediaaction.container;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import presenter.PriroraPlayerPresenter;

import cn.com.prirora.mediaaction.util.DensityUtils2;
import cn.com.prirora.mediaaction.view.PlayerView;
import cn.com.prirora.player.listener.PlayerListener;

/**
 * 顶部操作栏
 * 
 */
public class GPVideoControllTopContainer extends GPVideoControlContainer
		implements PlayerView, PlayerListener.ScreenListener,
		PlayerListener.ControlListener, PlayerListener.LiveInfoListener,
		PlayerListener.LiveStatusListener, PlayerListener.HideListener,
		PlayerListener.PlayStateListener,
		PlayerListener.ShrinkListener {
	private PriroraPlayerPresenter player;
	private Context context;
	/**
	 * True when the bar should react to taps and control events; portrait leaves most callbacks
	 * doing nothing.
	 */
	private boolean isLandscape = false;
	/**
	 * Window decor view of the hosting Activity, used to set system UI flags; init casts the
	 * context to Activity, so the view needs an Activity context.
	 */
	private View decorView;

	public GPVideoControllTopContainer(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	/**
	 * Runs after the timeout: hides the bar, re-enters full screen and tells the presenter's
	 * listeners the controls are hidden, but only if the bar is visible at that moment.
	 */
	private Runnable hideRunnable = new Runnable() {
		public void run() {
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.GONE);
				enterFullScreen();
				player.playerListener.notifyControlsHidden();
				if (getVisibility() == View.VISIBLE) {
				}
			}
		}
	};

	public GPVideoControllTopContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
		this.context = context;
		init(context);
		getScreenOriention();
	}

	/**
	 * Registers for shrink events through a local presenter; the player field is left unset here
	 * and is only assigned in attachPlayer.
	 */
	private void init(Context ttc) {
		PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(ttc);
		player.addShrinkListener(this);
		decorView = ((Activity) context).getWindow().getDecorView();
	}

	/**
	 * Cancels any pending hide and then subscribes to live status, screen, live info, play state
	 * and control events.
	 */
	@Override
	public void attachPlayer() {
		super.attachPlayer();
		removeCallbacks(hideRunnable);
		player = PriroraPlayerPresenter.getInstance(getContext());
		if (player != null) {
			player.addLiveStatusListener(this);
			player.addScreenListener(this);
			player.addLiveInfoListener(this);
			player.addPlayStateListener(this);
			player.playerListener.controlListeners.add(this);
		}
	}

	/**
	 * Removing first keeps at most one pending hide, so each call restarts the timer; a delay of 0
	 * hides on the next message loop pass.
	 */
	private void hideDelayed(long delay) {
		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, delay);
	}

	/**
	 * When hide is true, the bar hides itself after PriroraPlayerPresenter.defaultTimeoutMs; when false,
	 * it stays until something else hides it.
	 */
	private void showControls(boolean hide) {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		removeCallbacks(hideRunnable);
		if (hide) {
			postDelayed(hideRunnable,
					PriroraPlayerPresenter.defaultTimeoutMs);
		}
	}

	@Override
	public void onLoadingChanged(boolean show) {
	}

	@Override
	public void onPrepared() {
	}



	/**
	 * Only in landscape, sets the bar to 50dp tall, pushes it below the status bar with a top
	 * margin and stretches it to the display width in pixels. The layout params must be
	 * MarginLayoutParams, or the cast fails.
	 */
	private void adjustLayoutForOrientation() {
		getScreenOriention();
		int[] size = new int[2];
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		size[0] = metrics.widthPixels;
		size[1] = metrics.heightPixels;
		DensityUtils2.getScreenHeight(context);
		int height = DensityUtils2.dip2px(context, 50.0f);
		if (isLandscape) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
			layoutParams.height = height;
			layoutParams.topMargin = DensityUtils2.getStatusBarHeight(context);
			DensityUtils2.hasNavigationBar(context);
			layoutParams.width = size[0];
			this.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 横屏时，进入全屏
	 */
	private void enterFullScreen() {
		// The navigation-hide flag is added on API 14 and up, and the immersive sticky flags on 19
		// and up; system UI flags are only set when the device has a navigation bar, while
		// FLAG_FULLSCREEN is always added to hide the status bar.
		int visibliStyle = 0;

		if (Build.VERSION.SDK_INT >= 14) {
			visibliStyle = visibliStyle | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		if (Build.VERSION.SDK_INT >= 19) {
			visibliStyle = visibliStyle | View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		if (DensityUtils2.hasNavigationBar(context)) {
			decorView.setSystemUiVisibility(visibliStyle);
		}
		((Activity) context)
				.getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * On API 16 and up, uses layout-stable plus layout-hide-navigation, which brings the
	 * navigation bar back while the layout keeps its size; below 16 the value stays 0 and clears
	 * all flags.
	 */
	private void exitFullScreen() {
		int visibliStyle = 0;

		if (Build.VERSION.SDK_INT >= 16) {
			visibliStyle = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		if (DensityUtils2.hasNavigationBar(context)) {
			decorView.setSystemUiVisibility(visibliStyle);
		}
		((Activity) context)
				.getWindow()
				.clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Orientations other than landscape or portrait leave isLandscape as it was.
	 */
	private void getScreenOriention() {
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
		}
	}

	/**
	 * Restores full screen when focus returns in landscape, since a dialog or another window can
	 * bring the system bars back.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isLandscape) {
			enterFullScreen();
		}
	}

	@Override
	public void onStopped() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		if (isLandscape) {
			adjustLayoutForOrientation();
		}
	}

	@Override
	public boolean onError(String url, int what, int extra) {
		setVisibility(View.GONE);
		return false;
	}

	/**
	 * Trusts the event over the configuration for isLandscape, and hides the bar in both
	 * directions so it only comes back on a tap.
	 */
	@Override
	public void onFullScreenChanged(boolean fs, boolean portrait) {
		isLandscape = fs;
		if (fs) {
			enterFullScreen();
			setVisibility(View.GONE);
		} else {
			exitFullScreen();
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onBufferingChanged(boolean show) {
	}

	/**
	 * Passes the flag on as the auto-hide choice: true shows the bar with a timed hide, false
	 * shows it until something else hides it.
	 */
	@Override
	public void onControlsVisibilityChanged(boolean playing) {
		if (isLandscape) {
			showControls(playing);
		}
	}

	/**
	 * Recomputes the layout first, then in landscape toggles: a visible bar hides at once and the
	 * window goes full screen, while a hidden bar shows with a timed hide and the system bars come
	 * back.
	 */
	@Override
	public void onSingleTap(MotionEvent event) {
		adjustLayoutForOrientation();
		if (isLandscape) {
			if (getVisibility() == View.VISIBLE) {
				hideDelayed(0);
				enterFullScreen();
			} else {
				showControls(true);
				exitFullScreen();
			}
		}
	}

	@Override
	public void onHideDelayed(long timeout) {
		hideDelayed(timeout);
	}

}
