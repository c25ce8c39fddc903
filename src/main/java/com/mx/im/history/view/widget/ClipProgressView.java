package com.mx.im.history.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The transfer progress over a file message: the part not yet transferred is shaded.
 */
public class ClipProgressView extends View {

    private final Paint paint = new Paint();
    private int clip;

    public ClipProgressView(Context context) {
        this(context, null);
    }

    public ClipProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66000000);
    }

    /** the progress in percent, 0 to 100 */
    public void setClip(int percent) {
        clip = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float done = getWidth() * clip / 100f;
        canvas.drawRect(done, 0, getWidth(), getHeight(), paint);
    }
}
