package org.cyroza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The app's title bar: a back button and optional left text, a centre title or search box, right
 * text, a right button and a right custom view. Taps are reported to the listener with an action
 * code: 1 left text, 2 left button (back), 3 right text, 4 right button, 5 centre title or search
 * box, 6 search submitted (extra = the search text), 8 search text deleted (by the box's clear button).
 */
public class GCommonTitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_CENTER_TEXT = 5;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_DELETE = 8;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public interface OnTitleBarDoubleClickListener {
        void onClicked(View v);
    }

    private static final long DOUBLE_CLICK_MILLIS = 300;

    private final ImageButton leftImageButton;
    private final TextView leftTextView;
    private final FrameLayout leftCustomView;
    private final TextView centerTextView;
    private final View centerSearchLayout;
    private final ImageView centerSearchLeftImageView;
    private final EditText centerSearchEditText;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;
    private final FrameLayout rightCustomView;
    private final ImageView centerSearchRightImageView;
    private final View bottomLine;
    private OnTitleBarListener listener;
    private OnTitleBarDoubleClickListener doubleClickListener;
    private long lastClickTime;

    public GCommonTitleBar(Context context) {
        this(context, null);
    }

    public GCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_comm_title_bar, this, true);
        leftImageButton = (ImageButton) findViewById(R.id.ib_title_bar_left);
        leftTextView = (TextView) findViewById(R.id.tv_title_bar_left);
        leftCustomView = (FrameLayout) findViewById(R.id.fl_title_bar_left_custom);
        centerTextView = (TextView) findViewById(R.id.tv_title_bar_center);
        centerSearchLayout = findViewById(R.id.ll_title_bar_search);
        centerSearchLeftImageView = (ImageView) findViewById(R.id.iv_title_bar_search_left);
        centerSearchEditText = (EditText) findViewById(R.id.et_title_bar_search);
        rightTextView = (TextView) findViewById(R.id.tv_title_bar_right);
        rightImageButton = (ImageButton) findViewById(R.id.ib_title_bar_right);
        rightCustomView = (FrameLayout) findViewById(R.id.fl_title_bar_right_custom);
        centerSearchRightImageView = (ImageView) findViewById(R.id.iv_title_bar_search_right);
        bottomLine = findViewById(R.id.v_title_bar_bottom_line);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GCommonTitleBar);
        int leftCustomLayout = a.getResourceId(R.styleable.GCommonTitleBar_leftCustomView, 0);
        // the title and the right word a layout gives the bar
        centerTextView.setText(a.getString(R.styleable.GCommonTitleBar_centerText));
        String rightText = a.getString(R.styleable.GCommonTitleBar_rightText);
        if (rightText != null) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        }
        a.recycle();
        if (leftCustomLayout != 0) {
            // A left custom layout takes the place of the back button.
            leftImageButton.setVisibility(GONE);
            LayoutInflater.from(context).inflate(leftCustomLayout, leftCustomView, true);
        }
        TypedArray r = context.obtainStyledAttributes(attrs, new int[] {R.attr.rightCustomView});
        int rightCustomLayout = r.getResourceId(0, 0);
        r.recycle();
        if (rightCustomLayout != 0) {
            LayoutInflater.from(context).inflate(rightCustomLayout, rightCustomView, true);
            rightCustomView.setVisibility(VISIBLE);
        }
        leftImageButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        centerTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        centerSearchEditText.setOnClickListener(this);
        centerSearchRightImageView.setOnClickListener(this);
        centerSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    listener.onClicked(v, ACTION_SEARCH_SUBMIT, v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        centerSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the box's 删除 shows while it holds text
                centerSearchRightImageView.setVisibility(s.toString().trim().length() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == centerTextView && doubleClickListener != null) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < DOUBLE_CLICK_MILLIS) {
                doubleClickListener.onClicked(v);
            }
            lastClickTime = now;
        }
        if (v == centerSearchRightImageView) {
            centerSearchEditText.setText("");
        }
        if (listener == null) {
            return;
        }
        if (v == leftImageButton) {
            listener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == leftTextView) {
            listener.onClicked(v, ACTION_LEFT_TEXT, leftTextView.getText().toString());
        } else if (v == centerTextView || v == centerSearchEditText) {
            listener.onClicked(v, ACTION_CENTER_TEXT, ((TextView) v).getText().toString());
        } else if (v == rightTextView) {
            listener.onClicked(v, ACTION_RIGHT_TEXT, rightTextView.getText().toString());
        } else if (v == rightImageButton) {
            listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        } else if (v == centerSearchRightImageView) {
            listener.onClicked(v, ACTION_SEARCH_DELETE, null);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
        setVisibility(VISIBLE); // a bar that a layout holds hidden shows once its screen takes it up
    }

    public void setDoubleClickListener(OnTitleBarDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getLeftTextView() {
        leftTextView.setVisibility(VISIBLE);
        return leftTextView;
    }

    /** The centre area: the title text, or the search box once it is asked for. */
    public View getCenterLayout() {
        return centerSearchLayout.getVisibility() == VISIBLE ? centerSearchLayout : centerTextView;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /** The search box that replaces the centre title once it is asked for. */
    public EditText getCenterSearchEditText() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // asked from another thread (a screen's timer): the box is shown on the main thread
            post(this::getCenterSearchEditText);
            return centerSearchEditText;
        }
        centerTextView.setVisibility(GONE);
        centerSearchLayout.setVisibility(VISIBLE);
        if (rightTextView.getVisibility() == VISIBLE) {
            leftImageButton.setVisibility(GONE); // a search box with 取消 beside it is left by 取消: no 返回
        }
        return centerSearchEditText;
    }

    public ImageView getCenterSearchLeftImageView() {
        return centerSearchLeftImageView;
    }

    public ImageView getCenterSearchRightImageView() {
        return centerSearchRightImageView;
    }

    /** The divider along the bar's bottom edge. */
    public View getButtomLine() {
        return bottomLine;
    }

    public TextView getRightTextView() {
        if (TextUtils.isEmpty(rightTextView.getText())) {
            rightTextView.setVisibility(VISIBLE);
        }
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        // the custom view itself (which callers bind), or the empty area
        return rightCustomView.getChildCount() > 0 ? rightCustomView.getChildAt(0) : rightCustomView;
    }

    /** Puts the view in the right custom area, in place of what was there. */
    public void setRightView(View view) {
        rightCustomView.removeAllViews();
        rightCustomView.addView(view);
        rightCustomView.setVisibility(VISIBLE);
    }
}
