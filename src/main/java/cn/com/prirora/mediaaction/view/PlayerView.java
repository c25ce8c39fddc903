package cn.com.prirora.mediaaction.view;

/**
 * A control of the player's control layer; LayerBinder attaches it to the presenter once the
 * layer is inflated. Controls override attachPlayer or, by its other name, onAttached.
 */
public interface PlayerView {

    default void attachPlayer() {
        onAttached();
    }

    default void onAttached() {
    }
}
