/*
 * Slides a view up from one view height below its resting place while fading it from half to full
 * opacity over 800 ms. The listener sets the view VISIBLE when the set starts, so a view hidden
 * beforehand appears as it moves in; the constructor attaches the set to the view.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 从下方滑入并淡入的动画
 */
public final class SlideInAnimation extends AnimationSet {
    private View view;

    public SlideInAnimation(View view) {
        super(true);

        this.view = view;

        // Y runs from 1 to 0 of the view's own height, e.g. a 200 px view starts 200 px lower and
        // ends at its layout position.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(800);
        translate.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);
        alpha.setDuration(800);
        alpha.setInterpolator(new LinearInterpolator());

        // Keeps the final, fully opaque resting frame after the set ends.
        setFillAfter(true);

        addAnimation(translate);
        addAnimation(alpha);

        setAnimationListener(listener);
        view.setAnimation(this);
    }

    Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // Shows the view only once the first frame starts, not when the animation is created.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

    };
}
