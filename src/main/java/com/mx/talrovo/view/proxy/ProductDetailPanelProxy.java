/*
 * Drives the collect button on the product detail panel: setCollectStatus reflects the collected
 * state as the button's selected state, and each play method builds and starts a
 * GViewAnimationWapper aimed at that button.
 */
package com.mx.talrovo.view.proxy;

import app.databinding.ProductDetailPanelBinding;

import org.cyroza.widget.GViewAnimationWapper;

public class ProductDetailPanelProxy
{

    private ProductDetailPanelBinding panelBinding;

    public ProductDetailPanelProxy(ProductDetailPanelBinding binding)
    {
        panelBinding = binding;
    }


    public void setCollectStatus(boolean isCollect)
    {
        // Changes only the selected flag; no animation is started here.
        panelBinding.collectButton.setSelected(isCollect);
    }

    public void playCollectAnimation()
    {
        // The builder is given only a target, so every other animation setting is the builder's
        // default.
        new GViewAnimationWapper.Builder()
                .target(panelBinding.collectButton)
                .build()
                .start();
    }


    public void playUncollectAnimation()
    {
        // Built exactly as in playCollectAnimation, with only the target set.
        new GViewAnimationWapper.Builder()
                .target(panelBinding.collectButton)
                .build()
                .start();
    }

}
