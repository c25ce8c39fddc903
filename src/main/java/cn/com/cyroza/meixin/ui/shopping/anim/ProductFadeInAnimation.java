/*
 * Shrinks a view to nothing around its centre while fading it to half opacity over 300 ms, then
 * hides it. The constructor builds the set and attaches it to the view, and the end listener does
 * the hiding.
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
 * 商品详情回到首屏时缩小并淡出"回到顶部"按钮，结束后隐藏
 */
public final class ProductFadeInAnimation extends AnimationSet {
    private View view;

    public ProductFadeInAnimation(View view) {
        super(true);

        this.view = view;

        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(300);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(300);
        alpha.setInterpolator(new LinearInterpolator());

        // Fill-after holds the shrunk, half-faded last frame until the end listener sets GONE, so
        // the view does not snap back to full size first.
        setFillAfter(true);

        addAnimation(scale);
        addAnimation(alpha);

        // listener is already set here, because field initializers run after super(true) and
        // before the rest of the constructor body.
        setAnimationListener(listener);
        view.setAnimation(this);
    }

    Animation.AnimationListener listener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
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
