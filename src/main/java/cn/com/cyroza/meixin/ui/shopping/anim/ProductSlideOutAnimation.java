/*
 * Makes a view visible at once, then after a 100 ms delay grows it from nothing to full size
 * around its centre while raising opacity from half to full over 300 ms. The constructor attaches
 * the set to the view and keeps the final frame in place.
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
 * 放大并淡入显示视图的动画
 */
public final class ProductSlideOutAnimation extends AnimationSet {
    private View view;

    public ProductSlideOutAnimation(View view) {
        super(true);

        this.view = view;
        // Visibility is set before the animation is attached because a view animation only
        // advances while the view is being drawn.
        view.setVisibility(View.VISIBLE);

        //从小到大
        ScaleAnimation scale = new ScaleAnimation(0,1, 0,1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);
        alpha.setDuration(300);
        alpha.setInterpolator(new LinearInterpolator());

        setFillAfter(true);
        // The offset is set on the set, so both children wait the same 100 ms.
        setStartOffset(100);

        addAnimation(scale);
        addAnimation(alpha);

        view.setAnimation(this);
    }

    Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

    };
}
