/*
 * Slides a view down by its own height over 300 ms, speeding up as it goes, then hides it.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 向底部滑出视图，结束后隐藏
 */
public final class HideViewAnimator {
    private final View view;

    public HideViewAnimator(View view) {
        this.view = view;
    }

    public void start() {
        view.animate().translationY(view.getHeight()).setDuration(300).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        // Resetting the offset after GONE leaves the view in its normal place for
                        // the next time it is shown, e.g. by ShowViewAnimator.
                        view.setTranslationY(0);
                    }
                }).start();
    }
}
