/*
 * Overlay that shows player tips and errors with a close button, built from the tip_layout
 * resource. It registers with the shared presenter as an error, play-state, seek, tip and network
 * listener. onTip fills in the message and shows the overlay, while buffering start, onHide(true)
 * and onDismiss hide it. The close button is wired only when a presenter exists. It clears the tip
 * flag in the stored playback state, refreshes the player, notifies a reset and hides the overlay.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prirora.player.listener.PlayerListener;
import presenter.PlaybackState;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

public final class GPVideoTipLayout extends RelativeLayout implements PlayerView, PlayerListener.TipListener,
        PlayerListener.ErrorListener, PlayerListener.BufferListener,
        PlayerListener.PlayStateListener, PlayerListener.NetworkListener, PlayerListener.SeekListener {
    private TextView tipMessage;
    private Button closeButton;
    private View tipView;
    /**
     * Set only by the two-argument constructor; the rest of the class uses getContext().
     */
    private Context context;
    /**
     * Set by onDismiss and cleared by reset.
     */
    private boolean dismissed = false;
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PriroraPlayerPresenter presenter = PriroraPlayerPresenter
                    .getInstance(getContext());

            if (presenter != null) {
                PlaybackState data = presenter.getVideoData();
                // When playback data is present, the tip flag is cleared before refresh
                // and reset so they see it.
                if (data != null) {
                    data.tipShown = false;
                }
                // The refresh runs before notifyReset, and the overlay hides last.
                presenter.refresh();
                presenter.notifyReset();
                hide();
            }
        }
    };

    public GPVideoTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public GPVideoTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Assigned after initViews, which does not use this field.
        this.context = context;
    }

    public GPVideoTipLayout(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public final void onBuffer(boolean start) {
        // Only the start of buffering hides the tip; the end of buffering does nothing here.
        if (start) {
            hide();
        }
    }

    @Override
    public final void onPause(boolean isPlay) {

    }

    @Override
    public final void attachPlayer() {
    }

    @Override
    public final void onDismiss() {
        hide();
        dismissed = true;
    }

    @Override
    public final void reset() {
        dismissed = false;
    }

    @Override
    public final void onHide(boolean hidden) {
        if (hidden) {
            hide();
        }
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        tipView = inflater.inflate(R.layout.tip_layout, null);
        addView(tipView);
        // The views are looked up after addView because findViewById searches this layout's
        // children. attachListeners needs closeButton, so it runs last.
        tipMessage = (TextView) findViewById(R.id.tipMessage);
        closeButton = (Button) findViewById(R.id.btnCloseTip);
        attachListeners();
    }

    @Override
    public final boolean onTip(final String currentText, int type, final int errorCode) {

        // Error code 101 shows the message without a close button, pushed down by 60 px. Other
        // codes show the button, and the else branch leaves any padding set earlier in place.
        if (errorCode == 101) {
            closeButton.setVisibility(View.GONE);
            tipMessage.setPadding(0, 60, 0, 0);

        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        tipMessage.setText(currentText);
        this.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public final void hide() {
        // GONE removes the overlay from layout, unlike hideTemporarily.
        this.setVisibility(View.GONE);
    }

    public final void attachListeners() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter
                .getInstance(getContext());
        if (presenter != null) {
            // The casts choose each addListener overload for the interfaces this class implements.
            presenter.addListener((PlayerListener.ErrorListener) this);
            presenter.addListener((PlayerListener.PlayStateListener) this);
            presenter.addListener((PlayerListener.SeekListener) this);
            presenter.addListener((PlayerListener.TipListener) this);
            presenter.addListener((PlayerListener.NetworkListener) this);
            closeButton.setOnClickListener(closeClickListener);
        }
    }

    @Override
    public final void hideTemporarily() {
        // INVISIBLE keeps the overlay's space in the layout, so showing it again does not shift
        // its siblings.
        this.setVisibility(View.INVISIBLE);
    }

}
