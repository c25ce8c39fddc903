/*
 * Handles the play and pause button for live and on-demand video: clicks are passed to a
 * LivePauseController, and the icon follows pause and refresh events from the shared presenter.
 * Gaining focus calls the presenter's onFocus. Most PlayListener and status callbacks are empty;
 * onPause and onRefresh are the ones that set the icon.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import log.Logger2;
import video.player.VideoPlayer;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

import cn.com.prirora.player.listener.PlayerListener;

/**
 * 直播点播 播放 暂停
 * 
 */
public final class GPLiveVideoPlayButton extends ImageButton implements PlayerView, PlayerListener.ScreenListener,
		 PlayerListener.LiveStatusListener, PlayerListener.PlayListener,PlayerListener.PauseListener {
	private Context context;
	private LivePauseController controller;
	/**
	 * playResId is the icon shown while paused (tap to play) and pauseResId the one shown while
	 * playing.
	 */
	private int playResId  = R.drawable.playing_small, pauseResId = R.drawable.pausing_small;

	/**
	 * This constructor sets no initial icon and subscribes only to live status, through
	 * initClickListener; screen events wait for attachPlayer.
	 */
	public GPLiveVideoPlayButton(Context context) {
		super(context);
		this.context = context;
		Logger2.debug("VDVideoPlayButton context ctt=" + context);
		initClickListener();
		initController();
	}

	/**
	 * Starts with the pause icon, which means playback is assumed to be running, and subscribes to
	 * screen, pause and play events; attachPlayer adds the screen listener again.
	 */
	public GPLiveVideoPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Logger2.debug("VDVideoPlayButton ,context ctt=" + context);
		setImageResource(pauseResId);
		initController();
		initClickListener();
		PriroraPlayerPresenter.getInstance(context).addScreenListener(this);
		PriroraPlayerPresenter.getInstance(context).addPauseListener(this);
		PriroraPlayerPresenter.getInstance(context).addPlayListener(this);
	}

	/**
	 * The controller is built from the view's context, and the focus listener forwards only gains
	 * of focus to the presenter.
	 */
	private void initController() {
		controller = new LivePauseController(getContext());
		this.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					PriroraPlayerPresenter player = PriroraPlayerPresenter
							.getInstance(getContext());

					if (player != null) {
						player.onFocus();
					}
				}
			}
		});
	}

	private void initClickListener() {
		PriroraPlayerPresenter player = PriroraPlayerPresenter
				.getInstance(getContext());
		if (player != null) {
			player.addLiveStatusListener(this);
		}
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Logger2.debug("pauseOrResume click");
                togglePlayback();
			}
		});
	}

	@Override
	public final void onPrepared() {
	}

	@Override
	public final void onLoadingChanged(boolean show) {

	}

	/**
	 * Toggle playback
	 */
	private void togglePlayback() {
        // The icon is not changed here; it follows the onPause or onRefresh callbacks that come
        // after.
        controller.toggle();
	}

	@Override
	public final void attachPlayer() {
        PriroraPlayerPresenter player = PriroraPlayerPresenter
                .getInstance(getContext());
        
        if (player != null)
        {
            player.addScreenListener(this);
        }
	}

	@Override
	public final void onBufferingChanged(boolean soft) {

	}



	/**
	 * Shows the play icon so the next tap resumes.
	 */
	@Override
	public final void onPause(){
		setImageResource(playResId);
	}

	@Override
	public final void onControlsVisibilityChanged(boolean show) {

	}

	@Override
	public final void onHideDelayed(long timeout) {

	}

	/**
	 * Reads the real playing state of the presenter's videoView: playing shows the pause icon,
	 * anything else the play icon. A null player or videoView leaves the icon as it is.
	 */
	@Override
	public final void onRefresh() {
		PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(getContext());

		if (player != null) {
			VideoPlayer.VideoView vo = player.videoView;
			if(vo != null){
				if(player != null && vo.isPlaying()){
					setImageResource(pauseResId);
				}else{
					setImageResource(playResId);
				}
			}
		}
	}
	@Override
	public final void onStopped() {
		
	}
}
