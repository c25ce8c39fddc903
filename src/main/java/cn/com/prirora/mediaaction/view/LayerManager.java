package cn.com.prirora.mediaaction.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The control layers bound to the player.
 */
public final class LayerManager {

    public final List<LayerBinder> layers = new ArrayList<LayerBinder>();

    public void register(LayerBinder binder) {
        layers.add(binder);
    }
}
