/*
 * Shows a back-to-half-screen overlay while playing on a mobile network in landscape. Its
 * visibility comes from three sources: the device orientation at construction, the last Wi-Fi
 * state that was reported, and full-screen and network events. isWifi, remembered from
 * onWifiChanged, decides whether a new URL brings the overlay back.
 */
package cn.com.prirora.mediaaction.container;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import presenter.PriroraPlayerPresenter;

import cn.com.prirora.mediaaction.view.PlayerView;
import cn.com.prirora.player.listener.PlayerListener;

/**
 * 4G下播放，返回半屏
 * 
 */
public class GPVideoIn4GBackContainer extends RelativeLayout implements
		PlayerView, PlayerListener.NetworkListener,
		PlayerListener.PlayStateListener, PlayerListener.ShrinkListener,PlayerListener.MobileListener,PlayerListener.WarningListener {
	private boolean isLandscape;
	/**
	 * Starts as true, so a URL change before any Wi-Fi report leaves the overlay hidden.
	 */
	private boolean isWifi = true;

	public GPVideoIn4GBackContainer(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GPVideoIn4GBackContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Skips init, so orientation is never read and visibility stays at the layout default.
	 */
	public GPVideoIn4GBackContainer(Context context) {
		super(context);
	}

	private void init(Context context) {
		updateOrientation(context);
	}

	@Override
	public void attachPlayer() {
		PriroraPlayerPresenter player = PriroraPlayerPresenter
				.getInstance(getContext());
		if (player != null) {
			player.addMobileListener(this);
			player.addShrinkListener(this);
			player.addWarningListener(this);
			player.addPlayStateListener(this);
			player.playerListener.networkListeners.add(this);
		}
	}

	/**
	 * Landscape shows the overlay and portrait hides it; any other orientation changes nothing.
	 */
	public void updateOrientation(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			setVisibility(View.VISIBLE);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			setVisibility(View.GONE);
		}
	}


	@Override
	public boolean onError(String url, int what, int extra) {
		setVisibility(View.GONE);
		return false;
	}



	/**
	 * Shows the overlay for a new URL only when the last report said the device is off Wi-Fi.
	 */
	@Override
	public void onUrlChanged(String url) {
		if (!isWifi) {
			setVisibility(VISIBLE);
		}
	}



	/**
	 * Switching to Wi-Fi hides the overlay, but switching off Wi-Fi does not show it; that waits
	 * for the next URL change.
	 */
	@Override
	public void onWifiChanged(boolean isWifi) {
		this.isWifi = isWifi;
		if (isWifi) {
			setVisibility(GONE);
		}

	}

	/**
	 * Leaving full screen hides the overlay; entering it does not show it.
	 */
	@Override
	public void onFullScreenChanged(boolean fs, boolean portrait) {
		isLandscape = fs;
		if (!fs) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * A true signal hides the overlay; false leaves it as it is.
	 */
	@Override
	public void onNetworkChanged(boolean sign) {
			if(sign){
				setVisibility(View.GONE);
			}
	}
}
