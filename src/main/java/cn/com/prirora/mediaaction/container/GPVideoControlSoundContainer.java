/*
 * Shows or hides a volume bar as the shared player presenter reports volume, tip and seek events.
 * The constructor subscribes to volume events at once, while tip and seek events are only
 * subscribed once attachPlayer runs. onVolumeShow is the only callback that can make the bar
 * visible; tip and seek hides only ever hide it.
 */
package cn.com.prirora.mediaaction.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import presenter.PriroraPlayerPresenter;

import cn.com.prirora.mediaaction.view.PlayerView;
import cn.com.prirora.player.listener.PlayerListener;

/**
 * 音量
 * 
 */
public class GPVideoControlSoundContainer extends LinearLayout implements PlayerView, PlayerListener.TipListener , PlayerListener.VolumeListener,PlayerListener.SeekListener{
	/**
	 * Adds itself straight to the presenter's volumeListeners list rather than through an add
	 * method, and only when getInstance returns a non-null presenter.
	 */
	public GPVideoControlSoundContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		PriroraPlayerPresenter player = PriroraPlayerPresenter
				.getInstance(getContext());
		if (player != null) {
			player.playerListener.volumeListeners.add(this);
		}
	}

	@Override
	public void onSeekHidden() {
		setVisibility(View.GONE);
	}

	@Override
	public void onTipHidden() {
		setVisibility(View.GONE);
	}

	@Override
	public void attachPlayer() {
		PriroraPlayerPresenter player = PriroraPlayerPresenter
				.getInstance(getContext());
		if (player != null) {
			player.addTipListener(this);
			player.addSeekListener(this);
		}
	}

	@Override
	public void onVolumeDone() {}

	/**
	 * Maps the flag to VISIBLE or GONE, so a false call always hides the bar, even one shown
	 * moments before.
	 */
	@Override
	public void onVolumeShow(boolean show) {
		if (show) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onSeekShow(boolean show) {}

}
