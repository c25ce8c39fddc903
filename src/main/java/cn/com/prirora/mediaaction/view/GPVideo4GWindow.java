/*
 * Shows a warning that asks whether to go on playing over a mobile network: a new URL shows it and
 * stops the player, and the two buttons either abandon or resume playback. dismissed marks an
 * error and keeps the warning from coming back on later URL changes until OK resets it. Events
 * arrive through warning, play state and shrink listeners registered in attachPlayer.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

import cn.com.prirora.player.listener.PlayerListener;

/**
 * 4G播放提示
 * 
 */
public class GPVideo4GWindow extends RelativeLayout implements PlayerView,
		PlayerListener.PlayStateListener,
		PlayerListener.ShrinkListener, PlayerListener.WarningListener {
	private Context ctt;
	private TextView okButton, cancelButton;
	/**
	 * Set on error so that onUrlChanged stops showing the warning; cleared by the OK button.
	 */
	private boolean dismissed;

	public GPVideo4GWindow(Context context) {
		super(context);
	}

	/**
	 * Only this constructor inflates the layout; with the one-argument constructor there are no
	 * buttons and no content.
	 */
	public GPVideo4GWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctt = context;
		View view = initSwitchWindow(context, attrs);
		initViews(view);
	}

	/**
	 * 初始化dialog
	 */
	private View initSwitchWindow(Context context, AttributeSet attrs) {

		// Inflated with no parent, so the layout's root params are ignored until initViews adds it
		// as a child.
		LayoutInflater li = LayoutInflater.from(context);
		return li.inflate(R.layout.wifi_waring_window, null);
	}

	/**
	 * 初始化dialog按钮
	 */
	private void initViews(View view) {
		cancelButton = (TextView) view.findViewById(R.id.cancle);
		okButton = (TextView) view.findViewById(R.id.ok);
		cancelButton.setOnClickListener(cancelListener);
		okButton.setOnClickListener(okListener);
		addView(view);
	}

	/**
	 * 取消播放
	 */
	OnClickListener cancelListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setVisibility(View.GONE);
			final PriroraPlayerPresenter player = PriroraPlayerPresenter
					.getInstance(getContext());
			if (player != null) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						player.setFullScreen(false);
						player.eventProxy.notifyStopped();
					}
				});
				thread.start();
				player.reload();
			}

		}
	};

	/**
	 * 允许继续播放
	 */
	OnClickListener okListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setVisibility(View.GONE);

			PriroraPlayerPresenter player = PriroraPlayerPresenter
					.getInstance(getContext());
			if (player != null) {

				// Turns off the mobile-network check before refresh and reload, so playback goes on.
				player.getVideoData().networkCheck = false;
				player.refresh();
				player.reload();
				// Clears any earlier error mark so the next URL change can show the warning again.
				dismissed = false;
			}
		}
	};

	@Override
	public void onFullScreenChanged(boolean fs, boolean portrait) {
		if (!fs) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Stops playback as well as showing the warning, so nothing plays until a button is pressed.
	 */
	@Override
	public void onUrlChanged(String url) {
		if (!dismissed) {
			setVisibility(VISIBLE);
			PriroraPlayerPresenter player = PriroraPlayerPresenter
					.getInstance(getContext());
			if (player != null) {
				player.stop();
			}
		}

	}

	/**
	 * Marks dismissed so later URL changes do not show the warning; returns false and leaves the
	 * error to other handlers.
	 */
	@Override
	public boolean onError(String url, int what, int extra) {
		dismissed = true;
		setVisibility(View.GONE);
		return false;
	}

	@Override
	public void attachPlayer() {
		PriroraPlayerPresenter player = PriroraPlayerPresenter
				.getInstance(getContext());
		if (player != null) {
			player.addWarningListener(this);
			player.addPlayStateListener(this);
			player.addShrinkListener(this);
		}
	}

}
