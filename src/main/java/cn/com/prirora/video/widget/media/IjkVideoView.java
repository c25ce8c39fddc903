/*
 * An on-demand video surface that keeps every playback, seek and surface behaviour of
 * MediaSurfaceView as it is.
 */
package cn.com.prirora.video.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on-demand video surface.
 */
public class IjkVideoView extends MediaSurfaceView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
