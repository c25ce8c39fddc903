/*
 * A level meter that draws a row of 16 dimmed segment images and covers the first few with lit
 * images, one for each unit of the current level. When attached it adds itself directly to the
 * presenter's level listener list. setLevel scales the incoming value and requests a redraw
 * through postInvalidate, which may be called from any thread, and onDraw paints both rows.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.com.prirora.mediaaction.util.DensityUtils2;
import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

public class GPVideoLightingCubeView extends View implements PlayerView, PlayerListener.LevelListener {

    /**
     * Number of dimmed background segments drawn on every frame.
     */
    private final int segments = 16;

    private int level;

    private float strokeWidth = 15;

    private Bitmap alphaBitmap;

    private Bitmap whiteBitmap;

    private Paint paint;

    public GPVideoLightingCubeView(Context context) {
        this(context, null);
    }

    public GPVideoLightingCubeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GPVideoLightingCubeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    @Override
    public void onAttached() {
        PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(getContext());
        if (player != null) {
            player.playerListener.levelListeners.add(this);
        }
    }

    private void initPaint(Context context) {
        paint =  new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
    }

    /**
     * The level is p × 100 / 6 truncated to an int. For example, p = 0.6 gives 10 lit segments and
     * p = 1 gives 16.
     */
    @Override
    public void setLevel(float p) {
        level = (int) (p * 100 / 6);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both images are decoded from resources on every draw, and only the dimmed image's width
        // sets the spacing.
        alphaBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.alpha_volume);
        whiteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.white_volume);
        int bitmapWidth = alphaBitmap.getWidth();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Each segment starts at the bitmap width plus a 2dp gap, all at the top edge. For
        // example, at 3 px per dp with a 20 px bitmap, segment 2 starts at (20 + 6) × 2 = 52 px.
        int offsetX = DensityUtils2.dip2px(getContext(), 2);
        for(int index = 0; index < segments; index++) {
            canvas.drawBitmap(alphaBitmap, (bitmapWidth+offsetX) * index, 0, paint);
        }
        // a level of exactly 1 draws no highlighted segment
        for(int index = 0; index < level && level != 1; index++) {
            canvas.drawBitmap(whiteBitmap, (bitmapWidth+offsetX) * index, 0, paint);
        }
    }
}
