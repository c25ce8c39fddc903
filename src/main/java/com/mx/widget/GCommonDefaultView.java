/*
 * Placeholder view with three modes. setMode switches the visibility of the image, progress bar
 * and retry button, and fills in the image and title for the mode. The custom image, custom title
 * and retry-button flag are remembered, so they apply whenever the matching mode is shown. A
 * retry-button tap goes to both listener kinds, while an image tap goes only to
 * OnRetryListener.onRefresh; both pass the current mode's ordinal. The constructor inflates the
 * layout into this view and starts in NETWORK mode.
 */
package com.mx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

/**
 * The placeholder shown instead of a list or page: no network, loading, or a custom empty state
 * with its own image and title. The retry button reports to the listener with the mode's ordinal.
 */
public class GCommonDefaultView extends LinearLayout {

    /**
     * Declaration order fixes the ordinals that listeners receive: NETWORK is 0, LOADING is 1 and
     * CUSTOM is 2. Reordering the constants changes the numbers listeners see.
     */
    public enum Mode {
        NETWORK, LOADING, CUSTOM
    }

    /**
     * Both methods receive the mode as an int ordinal, not as the enum.
     */
    public interface OnRetryListener {
        void onRetry(int mode);

        void onRefresh(int mode);
    }

    /**
     * Receives the tapped button view. It is held in a separate field from OnRetryListener, and
     * both listeners may be set at once.
     */
    public interface RetryListener {
        void onRetry(View view);
    }

    private final ImageView image;
    private final ProgressBar progress;
    private final TextView title;
    private final Button retryButton;
    private Mode mode = Mode.NETWORK;
    /**
     * Defaults for CUSTOM mode until the setters change them. customTitle starts null, so CUSTOM
     * shows no title text until one is set.
     */
    private int customImageResource = R.drawable.comm_default_empty;
    private String customTitle;
    /**
     * Remembered so that setMode can apply it; LOADING hides the button regardless of this flag.
     */
    private boolean retryButtonVisible = true;
    private OnRetryListener onRetryListener;
    private RetryListener retryListener;

    public GCommonDefaultView(Context context) {
        this(context, null);
    }

    public GCommonDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        // Inflation must come before the findViewById calls, which rely on these ids existing in
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_comm_default_view, this, true);
        image = (ImageView) findViewById(R.id.iv_comm_default_image);
        progress = (ProgressBar) findViewById(R.id.pb_comm_default_loading);
        title = (TextView) findViewById(R.id.tv_comm_default_title);
        retryButton = (Button) findViewById(R.id.btn_comm_default_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    // Called first, with the mode current at the time of the tap; for example, it
                    // receives 0 in NETWORK mode.
                    onRetryListener.onRetry(mode.ordinal());
                }
                if (retryListener != null) {
                    retryListener.onRetry(v);
                }
            }
        });
        // An image tap reports onRefresh rather than onRetry. The image is hidden in LOADING, so
        // this fires only in NETWORK or CUSTOM mode.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onRefresh(mode.ordinal());
                }
            }
        });
        // Applies the NETWORK visuals during construction, so the widgets start in a consistent
        // state whatever the layout's defaults are.
        setMode(Mode.NETWORK);
    }

    /**
     * Sets the visibility of all three widgets on every call. Example: LOADING shows only the
     * progress bar and the loading title. NETWORK and CUSTOM show the image and title, plus the
     * button when retryButtonVisible is true. LOADING leaves the image resource untouched because
     * the image is hidden.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        progress.setVisibility(mode == Mode.LOADING ? VISIBLE : GONE);
        image.setVisibility(mode == Mode.LOADING ? GONE : VISIBLE);
        retryButton.setVisibility(mode != Mode.LOADING && retryButtonVisible ? VISIBLE : GONE);
        switch (mode) {
            case NETWORK:
                image.setImageResource(R.drawable.comm_default_network);
                title.setText(R.string.comm_default_network_title);
                break;
            case LOADING:
                title.setText(R.string.comm_default_loading_title);
                break;
            case CUSTOM:
                image.setImageResource(customImageResource);
                title.setText(customTitle);
                break;
        }
    }

    /**
     * Stores the title for later use in CUSTOM mode and changes the visible text now only when
     * CUSTOM is current, so a call made in another mode does not overwrite that mode's title.
     */
    public void setCustomCenterTitle(String customTitle) {
        this.customTitle = customTitle;
        if (mode == Mode.CUSTOM) {
            title.setText(customTitle);
        }
    }

    /**
     * Same pattern as the custom title: the resource is stored always, but it is shown immediately
     * only in CUSTOM mode.
     */
    public void setCustomImageResource(int resId) {
        this.customImageResource = resId;
        if (mode == Mode.CUSTOM) {
            image.setImageResource(resId);
        }
    }

    /**
     * Applies the same rule as setMode, so turning the button on during LOADING keeps it hidden
     * until a different mode is set.
     */
    public void setRetryButtonVisiable(boolean visible) {
        this.retryButtonVisible = visible;
        retryButton.setVisibility(mode != Mode.LOADING && visible ? VISIBLE : GONE);
    }

    /**
     * Same effect as setRetryButtonVisiable.
     */
    public void setShowRetryButton(boolean show) {
        setRetryButtonVisiable(show);
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    /**
     * Replaces any previous OnRetryListener. The RetryListener overload sets a separate field, so
     * setting one does not clear the other. Passing a bare null to either overload needs a cast.
     */
    public void setRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    /** Shows what the proxy holds and follows its later changes. */
    public void setDefaultViewProxy(GCommonDefaultViewProxy proxy) {
        if (proxy != null) {
            proxy.attach(this);
        }
    }
}
