package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of a control layer (simple_control_layer, simple_control_layer_live), laid over the
 * video surface.
 */
public class GPVideoViewLayer extends RelativeLayout {

    /** Set once the layer is bound to the player. */
    public boolean attached;

    public GPVideoViewLayer(Context context) {
        super(context);
    }

    public GPVideoViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPVideoViewLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
