/*
 * Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase (chrisbanes 2.1.x
 * API; Maven Central serves it only as an unusable apklib). A vertical layout holding the refreshable view
 * under a header: pulling down while the subclass says it is ready (isReadyForPullStart) shows the header,
 * and letting go past its height starts a refresh and calls the OnRefreshListener; onRefreshComplete hides it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only pulling from the start works, unlike the library, which can also pull from the end through
 * a footer: isReadyForPullEnd is never called, and PULL_FROM_END turns pulling off entirely. There
 * are four states, without the library's OVERSCROLLING and MANUAL_REFRESHING.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private final TextView mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is a bare text view of a fixed 56 dp, where the library measures its loading
        // layout.
        mHeaderHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        setPadding(0, -mHeaderHeight, 0, 0);
        updateHeader();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final State getState() {
        return mState;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setRefreshing() {
        setState(State.REFRESHING);
        // Jumps straight to the header position, where the library scrolls there smoothly; the
        // resets below jump to zero in the same way.
        scrollTo(0, -mHeaderHeight);
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
            scrollTo(0, 0);
        }
    }

    private void setState(State state) {
        State old = mState;
        mState = state;
        updateHeader();
        if (state == State.REFRESHING && old != State.REFRESHING && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void updateHeader() {
        switch (mState) {
            case RELEASE_TO_REFRESH:
                // These labels are fixed strings, whereas the library takes its header labels from
                // string resources.
                mHeader.setText("松开刷新");
                break;
            case REFRESHING:
                mHeader.setText("正在刷新…");
                break;
            default:
                mHeader.setText("下拉刷新");
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullFromStart() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mLastY = event.getY();
                    mIsBeingDragged = true;
                }
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullFromStart() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return false;
                }
                mLastY = event.getY();
                int pull = (int) Math.max(0, (mLastY - mInitialY) / FRICTION);
                scrollTo(0, -pull);
                State next = pull >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (next != mState) {
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setRefreshing();
                } else {
                    setState(State.RESET);
                    scrollTo(0, 0);
                }
                return true;
            default:
                return false;
        }
    }
}
