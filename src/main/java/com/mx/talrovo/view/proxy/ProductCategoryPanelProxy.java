/*
 * Slides the category panel and the content layout into view from above and back out, fading the
 * mask in and out. show makes the panel and shadow visible. It then runs a 300 ms slide on both
 * layouts and a 150 ms fade-in on the mask. dismiss runs the reverse animations and, when the
 * slide ends, hides the shadow and clears the showing flag. The flag turns true at the very start
 * of show but false only after the dismiss slide finishes.
 */
package com.mx.talrovo.view.proxy;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.databinding.ProductCategoryBinding;

/**
 * Desc： 面板切换
 */

public class ProductCategoryPanelProxy
{

    private ProductCategoryBinding categoryBinding;

    /**
     * Read by isShowing; it stays true for the whole 300 ms slide-out.
     */
    private boolean showing;

    public ProductCategoryPanelProxy(ProductCategoryBinding binding)
    {
        categoryBinding = binding;
    }


    public void show()
    {
        showing = true;
        categoryBinding.panelLayout.setVisibility(View.VISIBLE);
        categoryBinding.shadowView.setVisibility(View.VISIBLE);

        // Y goes from -1.0 to 0 of the parent's height, e.g. with an 800 px parent the views start
        // 800 px above and slide down to their place.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        // fillAfter keeps the final drawn position after the animation; layout positions are not
        // changed.
        animation.setFillAfter(true);
        categoryBinding.contentLayout.startAnimation(animation);
        // The same animation object drives both layouts, so they move together.
        categoryBinding.panelLayout.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(150);
        // The mask's visibility is not changed; only its drawn alpha goes from 0 to 1.
        categoryBinding.maskView.startAnimation(alphaAnimation);
    }


    public void dismiss()
    {
        // Reverse of show: Y from 0 to -1.0 of the parent's height, so both layouts end one full
        // parent height above.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Only the shadow is hidden; panelLayout stays VISIBLE and, through fillAfter, is
                // drawn at its translated position.
                categoryBinding.shadowView.setVisibility(View.GONE);

                // Cleared here, not at the start of dismiss, so isShowing returns true until the
                // slide-out completes.
                showing = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        categoryBinding.contentLayout.startAnimation(animation);
        categoryBinding.panelLayout.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(150);
        categoryBinding.maskView.startAnimation(alphaAnimation);

    }


    public boolean isShowing() {
        return showing;
    }
}
