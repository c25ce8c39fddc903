/*
 * Walks a control layer's view tree depth first, gathering every PlayerView into views, then calls
 * attachPlayer on each in tree order. Binding again clears the list first, so the controls of a
 * previous layer are not attached a second time.
 */
package cn.com.prirora.mediaaction.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the controls of one control layer to the player: every PlayerView in it attaches.
 */
public final class LayerBinder {

    public final List<PlayerView> views = new ArrayList<PlayerView>();

    public GPVideoViewLayer layer;

    public void bind(GPVideoViewLayer layer) {
        this.layer = layer;
        views.clear();
        collect(layer);
        for (PlayerView view : views) {
            view.attachPlayer();
        }
    }

    /**
     * Checks the view itself before its children, so a ViewGroup that is also a PlayerView comes
     * before its descendants.
     */
    private void collect(View view) {
        if (view instanceof PlayerView) {
            views.add((PlayerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }
}
