/*
 * Draws a translucent black rectangle from the top that covers the share not yet uploaded, with
 * the percentage centered while it is below 100. Each setProgress call invalidates the view to
 * trigger a redraw.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers an uploading image with a dark veil that shrinks as the upload progresses, and shows the
 * percentage.
 */
public class UploadProgress extends View {

    private final Paint veilPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public UploadProgress(Context context) {
        this(context, null);
    }

    public UploadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        veilPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 12 scaled pixels, so it follows the user's font scale.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At height 200 and progress 30 the veil covers 140 pixels from the top; at 100 it covers
        // nothing and the text is hidden.
        float covered = getHeight() * (100 - progress) / 100f;
        canvas.drawRect(0, 0, getWidth(), covered, veilPaint);
        if (progress < 100) {
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
