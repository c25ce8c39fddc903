/*
 * Moves a view down by its own height while fading it to half opacity over 500 ms, both
 * accelerating, then sets it GONE in the end callback. The constructor attaches the set to the
 * view, and fillAfter holds the lowered frame until GONE takes effect.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 向下滑出并淡出，结束后隐藏视图的动画
 */
public final class SlideOutAnimation extends AnimationSet {
    private View view;

    public SlideOutAnimation(View view) {
        super(true);

        this.view = view;

        // Y runs from 0 to 1 of the view's own height, e.g. a 120 px view ends 120 px below its
        // layout position.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        translate.setDuration(500);
        translate.setInterpolator(new AccelerateInterpolator());

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(500);
        alpha.setInterpolator(new AccelerateInterpolator());

        setFillAfter(true);

        addAnimation(translate);
        addAnimation(alpha);

        setAnimationListener(listener);
        view.setAnimation(this);
    }

    Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs after the set completes; GONE removes the view from layout as well as from
            // sight.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    };
}
