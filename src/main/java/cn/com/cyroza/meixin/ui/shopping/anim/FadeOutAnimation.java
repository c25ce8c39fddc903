/*
 * Shrinks a view to nothing around its centre while dimming it to half opacity over 300 ms, then
 * sets the view GONE when the set ends. The constructor builds both child animations, registers
 * the end listener and attaches the set to the view itself, so callers only create it with the
 * target view.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 缩小并淡出，结束后隐藏视图的动画
 */
public final class FadeOutAnimation extends AnimationSet {
    private View view;

    public FadeOutAnimation(View view) {
        super(true);

        this.view = view;

        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(300);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(300);
        alpha.setInterpolator(new LinearInterpolator());

        // Holds the shrunken, dimmed last frame after the set ends, so the view does not jump back
        // to full size before GONE is applied.
        setFillAfter(true);

        addAnimation(scale);
        addAnimation(alpha);

        setAnimationListener(listener);
        view.setAnimation(this);
    }

    Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs once the whole set has finished; GONE also releases the space the view held in
            // its parent's layout.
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
