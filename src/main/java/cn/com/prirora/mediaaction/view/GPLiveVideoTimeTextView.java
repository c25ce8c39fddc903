/*
 * Shows a wall clock for the live player, redrawn once a second by a background thread that posts
 * messages to a Handler on the creating thread. The thread is tied to the window: detaching stops
 * it and attaching starts a new one. Player time callbacks only change the text when mode is 1.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import presenter.PriroraPlayerPresenter;

import cn.com.prirora.mediaaction.util.TimeFormatter;
import cn.com.prirora.player.listener.PlayerListener;

/**
 * 直播点播 显示时间
 * 
 */
public final class GPLiveVideoTimeTextView extends TextView implements PlayerView, PlayerListener.TimeListener {
	/**
	 * 0 shows the clock and ignores onTime; 1 shows the formatted player time from onTime. Both
	 * the tick handler and onTime write the text.
	 */
	private int mode = 0;

	/** The clock thread; stopped when the view is detached and started again when it is attached. */
	private TimeTickThread tickThread;

	public GPLiveVideoTimeTextView(Context ttc) {
		super(ttc);
		setTextColor(Color.WHITE);
	}

	/**
	 * Only this constructor registers for time events and starts the clock; with the one-argument
	 * constructor tickThread stays null, so onAttachedToWindow never starts it.
	 */
	public GPLiveVideoTimeTextView(Context ttc, AttributeSet attrs) {
		super(ttc, attrs);
		PriroraPlayerPresenter.getInstance(getContext()).playerListener.timeListeners.add(this);
		setText(getTime());
		tickThread = new TimeTickThread();
		tickThread.start();
	}

	/**
	 * A Thread cannot be started twice, so a stopped thread is replaced by a new one.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (tickThread != null && tickThread.stopped) {
			tickThread = new TimeTickThread();
			tickThread.start();
		}
	}

	/**
	 * Sets the flag first and then interrupts, so a sleeping thread wakes, leaves its catch block
	 * and sees stopped on the next loop check.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tickThread != null) {
			tickThread.stopped = true;
			tickThread.interrupt();
		}
	}

	/**
	 * With mode 0, the value here is ignored and the once-a-second clock keeps the text.
	 */
	@Override
	public final void onTime(long time) {
		switch (mode) {
			case 1:
				setText(TimeFormatter.format(time));
				break;
			case 0:
			default:
				break;
		}
	}

	@Override
	public final void attachPlayer() {

		PriroraPlayerPresenter player = PriroraPlayerPresenter
				.getInstance(getContext());

		if (player != null) {
			player.getVideoData();
		}

	}

	/**
	 * Posts a refresh message once per second until it is stopped.
	 */
	public final class TimeTickThread extends Thread {
		/**
		 * volatile so the flag set on the UI thread is seen by the loop.
		 */
		private volatile boolean stopped;

		@Override
		public void run() {
			while (!stopped) {
				try {
					Thread.sleep(1000);
					Message message = new Message();
					message.what = 1;
					timeHandler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that created the view
	 * and setText runs there instead of on the tick thread.
	 */
	private Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					setText(getTime());
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Formats the current time in the fixed GMT+8 zone as H:mm:ss, padding only minutes and
	 * seconds; for example 9 h, 5 min, 7 s gives "9:05:07", while 14:30:45 stays "14:30:45".
	 */
	public final String getTime() {
		String day = null;
		StringBuilder currentTime = new StringBuilder();
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
		cal.setTimeZone(timeZone);

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		currentTime.append(hour).append(":");
		int min = cal.get(Calendar.MINUTE);
		if (String.valueOf(min).length() == 1) {
			currentTime.append("0").append(min).append(":");
		} else {
			currentTime.append(min).append(":");
		}
		int second = cal.get(Calendar.SECOND);
		if (String.valueOf(second).length() == 1) {
			currentTime.append("0").append(second);
		} else {
			currentTime.append(second);
		}

		day = currentTime.toString();
		return day;
	}

}
