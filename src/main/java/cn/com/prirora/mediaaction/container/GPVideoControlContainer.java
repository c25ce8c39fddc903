package cn.com.prirora.mediaaction.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.com.prirora.mediaaction.view.PlayerView;

/**
 * Base of the control bars.
 */
public class GPVideoControlContainer extends RelativeLayout implements PlayerView {

    public GPVideoControlContainer(Context context) {
        super(context);
    }

    public GPVideoControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The controls it holds are attached by LayerBinder, which walks the whole layer. */
    @Override
    public void attachPlayer() {
    }
}
