/*
 * Animates a snapshot copy of a view in an overlay rather than the view itself. start() draws the
 * target into an ImageView, places the copy at the target's screen position inside a full-window
 * layer added to the Activity's decor view, and runs either a caller-supplied Animator or a
 * default scale-and-fade sequence on it. The layer is removed when the animation ends; with the
 * default sequence the real view is hidden meanwhile and the listener hears of start and end.
 * Instances come only from Builder, which hands its settings to the private constructor.
 */
package org.cyroza.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyroza.common.utils.ScreenUtils;

public class GViewAnimationWapper {

    private boolean translate = false;

    /**
     * Peak scale of the default animation and the length in milliseconds of its first phase; the
     * Builder overrides them only with positive values.
     */
    private float scaleRatio = 1.5F;

    private long duration = 200;

    private View targetView;

    private AnimationListener listener;

    private Animator animator;

    private ViewGroup maskLayout;

    private Animator customAnimator;

    /**
     * Callbacks fired by the default animator only; a custom Animator does not call them.
     */
    public interface AnimationListener {

        void onStart(View v);

        void onEnd(View v);

    }

    private GViewAnimationWapper(Builder builder) {
        targetView = builder.targetView;

        // Fails when build() is called, so start() can rely on having a target.
        if (targetView == null) {
            throw new RuntimeException("Please set up the target view");
        }

        customAnimator = builder.animator;
        if (customAnimator != null) {
            // Added once here, so the same custom Animator removes whichever overlay is current
            // each time it ends; the maskLayout field is read at end time, not captured.
            customAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (maskLayout != null && maskLayout.getParent() != null) {
                        ((ViewGroup) maskLayout.getParent()).removeView(maskLayout);
                    }
                }
            });
        }
        translate = builder.translate;
        // Non-positive values keep the defaults: scaleRatio(0) leaves 1.5, duration(0) leaves 200
        // ms.
        if (builder.ratio > 0) {
            scaleRatio = builder.ratio;
        }
        if (builder.duration > 0) {
            duration = builder.duration;
        }

        listener = builder.listener;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper; the overlay code casts the result to Activity, so the target must live in an
     * Activity's window.
     */
    private Context getContext() {
        Context ctx = targetView.getContext();

        while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }

        return ctx;
    }

    public void start() {
        // A second start while the previous animation runs is ignored, which keeps one overlay at
        // a time.
        if (animator != null && animator.isRunning()) {
            return;
        }

        // A new overlay is built on every start and removed in the animator's end callback.
        maskLayout = buildMaskLayout(getContext());
        ImageView mockView = getImageViewClone(targetView.getContext());

        final int[] targetLoc = new int[2];
        // Screen coordinates become margins inside the overlay, so the copy lines up with the
        // target when the overlay begins at the screen origin.
        targetView.getLocationOnScreen(targetLoc);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = targetLoc[0];
        lp.topMargin = targetLoc[1];
        mockView.setLayoutParams(lp);
        maskLayout.addView(mockView);

        if (customAnimator != null) {
            animator = customAnimator;
        } else {
            animator = buildDefaultAnimator(mockView);
        }

        animator.start();
    }

    private final ViewGroup buildMaskLayout(Context ctx) {
        // Adds a transparent full-size layer on top of the window's content, so the copy is drawn
        // above the other views.
        ViewGroup contentView = (ViewGroup) ((Activity) ctx).getWindow().getDecorView();
        ViewGroup maskLayout = new TouchInterceptLayout(ctx);
        maskLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        maskLayout.setBackgroundResource(android.R.color.transparent);
        maskLayout.setClickable(false);

        contentView.addView(maskLayout);

        return maskLayout;
    }

    private final ImageView getImageViewClone(Context ctx) {
        ImageView mockView = new ImageView(ctx);
        // Turns the drawing cache on just long enough to grab a bitmap and copies it with
        // createBitmap before the cache is turned off again.
        targetView.setDrawingCacheEnabled(true);
        Bitmap b = targetView.getDrawingCache();
        // a view not drawn yet (no size) has no cache to copy
        if (b != null) {
            mockView.setImageBitmap(Bitmap.createBitmap(b));
        }
        targetView.setDrawingCacheEnabled(false);
        return mockView;
    }

    private Animator buildDefaultAnimator(final ImageView mockView) {
        final Context context = getContext();

        // First phase grows from 1 to scaleRatio while fading to half opacity over duration ms;
        // the second reverses it over 1.2 times as long with an overshoot. With defaults: 200 ms
        // up to 1.5x, then 240 ms back to 1x.
        ObjectAnimator firstScalekAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mockView,
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, scaleRatio),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, scaleRatio),
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0.5f));
        firstScalekAnimator.setDuration(duration);
        firstScalekAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator firstOtherAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mockView,
                        PropertyValuesHolder.ofFloat("translationX", -ScreenUtils.dip2px(context, 2)),
                        PropertyValuesHolder.ofFloat("translationY", -ScreenUtils.dip2px(context, 2)));
        firstOtherAnimator.setDuration(duration);
        firstOtherAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator secondScalekAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mockView,
                        PropertyValuesHolder.ofFloat("scaleX", scaleRatio, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", scaleRatio, 1.0f),
                        PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f));
        secondScalekAnimator.setDuration((long) (duration * 1.2));
        secondScalekAnimator.setInterpolator(new OvershootInterpolator());

        ObjectAnimator secondOtherAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mockView,
                        PropertyValuesHolder.ofFloat("translationX", ScreenUtils.dip2px(context, 2)),
                        PropertyValuesHolder.ofFloat("translationY", ScreenUtils.dip2px(context, 2)));
        secondOtherAnimator.setDuration((long) (duration * 1.2));
        secondOtherAnimator.setInterpolator(new LinearInterpolator());

        // Runs the second scale phase after the first one ends.
        AnimatorSet set = new AnimatorSet();
        set.play(firstScalekAnimator);
        set.play(secondScalekAnimator).after(firstScalekAnimator);

        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The real view is hidden while its copy animates, so only one of them is seen.
                targetView.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onStart(targetView);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the view, then removes the overlay held in maskLayout at end time,
                // before telling the listener.
                targetView.setVisibility(View.VISIBLE);
                ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(maskLayout);
                if (listener != null) {
                    listener.onEnd(targetView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        return set;
    }

    /**
     * Collects settings with chained setters; fields left unset stay zero, false or null, which
     * the constructor treats as keep-default or no listener, and build() throws if no target was
     * set.
     */
    public static final class Builder {

        private boolean translate;

        private float ratio;

        private long duration;

        private View targetView;

        private Animator animator;

        private AnimationListener listener;

        public final Builder target(View target) {
            this.targetView = target;
            return this;
        }

        public final Builder customAnimation(Animator animator) {
            this.animator = animator;
            return this;
        }

        public final Builder translate(boolean translate) {
            this.translate = translate;
            return this;
        }

        public final Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public final Builder scaleRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public final Builder listener(AnimationListener listener) {
            this.listener = listener;
            return this;
        }

        public final GViewAnimationWapper build() {
            GViewAnimationWapper wapper = new GViewAnimationWapper(this);

            return wapper;
        }
    }

}
