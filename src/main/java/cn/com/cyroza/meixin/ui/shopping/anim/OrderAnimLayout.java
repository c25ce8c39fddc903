/*
 * Expands a LinearLayout from zero to its natural height, or collapses it back to GONE, by
 * rewriting layoutParams.height and requesting layout on every animation frame. show and hide
 * share one isAnimationRunning lockout, which a Handler clears after duration ms; any show or hide
 * call inside that window is ignored. isOpened changes only when the final frame of an expand or
 * collapse is applied, so it reports the settled state, not the one in progress.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 展开/收起线性布局
 */
public class OrderAnimLayout extends LinearLayout {

    /**
     * 动画状态标识
     */
    private Boolean isAnimationRunning = false;
    /**
     * Set only on the last frame of an animation, so it keeps its previous value while an expand
     * or collapse is still running.
     */
    private Boolean isOpened = false;

    /**
     * 动画时长，毫秒
     */
    private Integer duration = 1000;
    private Animation animation;

    /**
     * 构造方法
     */
    public OrderAnimLayout(Context context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public OrderAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置动画时长
     */
    public void setDuration(Integer duration) {
        // Also sets how long show and hide block further calls, because both post their unlock
        // after this same delay.
        this.duration = duration;
    }

    /**
     * 展开动画
     */
    private void expand(Animation.AnimationListener listener) {
        // Measures the content at the parent's exact width with unbounded height to get the full
        // expanded height; the parent must be a View that has already been laid out, or its width
        // reads as 0.
        measure(MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int measuredHeight = getMeasuredHeight();

        // Height is forced to 0 before the view becomes visible, so the first frame drawn is fully
        // collapsed.
        getLayoutParams().height = 0;
        setVisibility(View.VISIBLE);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Earlier frames scale the measured height, e.g. 400 px at interpolatedTime 0.25
                // gives 100 px; the final frame switches to WRAP_CONTENT so later content changes
                // can still resize the layout.
                final int h = (interpolatedTime == 1F ? LayoutParams.WRAP_CONTENT
                        : (int) (measuredHeight * interpolatedTime));
                if (interpolatedTime == 1F) {
                    isOpened = true;
                }
                getLayoutParams().height = h;
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null)
            animation.setAnimationListener(listener);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    /**
     * 收起动画
     */
    private void collapse(Animation.AnimationListener listener) {
        // Starts from the height measured in the last layout pass.
        final int measuredHeight = getMeasuredHeight();
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1F) {
                    // The final frame hides the view instead of writing a height of 0.
                    setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    // Shrinks linearly in interpolated time, e.g. 400 px at interpolatedTime 0.75
                    // leaves 400 - 300 = 100 px.
                    int hh = measuredHeight - (int) (measuredHeight * interpolatedTime);
                    getLayoutParams().height = hh;
                    requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null)
            animation.setAnimationListener(listener);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    /**
     * 判断当前是否是展开状态
     */
    public Boolean isOpened() {
        return isOpened;
    }

    /**
     * 展开
     */
    public void show(Animation.AnimationListener listener) {
        // Ignores the call while an earlier show or hide is still inside its duration window.
        if (!isAnimationRunning) {
            expand(listener);
            isAnimationRunning = true;
            // new Handler() binds to the calling thread's Looper, so show and hide must be called
            // from a thread that has one, normally the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isAnimationRunning = false;
                }

            }, duration);
        }
    }

    /**
     * 展开
     */
    public void show() {
        show(null);
    }

    /** 收起 */
    public void hide(Animation.AnimationListener listener) {
        // Uses the same flag as show, so a hide issued within duration ms of a show is dropped.
        if (!isAnimationRunning) {
            collapse(listener);
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isAnimationRunning = false;
                }

            }, duration);
        }
    }

    /** 收起 */
    public void hide() {
        hide(null);
    }

}
