package cn.com.prirora.video.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live video surface: a live stream has no position to seek to.
 */
public class IjkLiveVideoView extends MediaSurfaceView {

    public IjkLiveVideoView(Context context) {
        super(context);
    }

    public IjkLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void seekTo(long timeInMillis) {
    }
}
