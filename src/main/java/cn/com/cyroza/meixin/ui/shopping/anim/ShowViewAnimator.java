/*
 * Shows a view and slides it up from one view-height below over 300 ms, slowing as it arrives; a
 * view not yet measured has height 0 and just appears.
 */
package cn.com.cyroza.meixin.ui.shopping.anim;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 从底部滑入显示视图（如商品详情的底部栏）
 */
public final class ShowViewAnimator {
    private final View view;

    public ShowViewAnimator(View view) {
        this.view = view;
    }

    public void start() {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }
}
