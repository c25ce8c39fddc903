/*
 * Volume meter that draws a row of 16 bar bitmaps and lights some of them with a brighter bitmap.
 * setVolumeLevel converts the system volume step, scaled against the AudioHelper maximum, into a
 * lit count kept in level, and onDraw reads that count. The view registers as a volume listener
 * through attachPlayer.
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

import cn.com.prirora.mediaaction.util.AudioHelper;
import cn.com.prirora.mediaaction.util.DensityUtils2;
import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

public class GPVideoSoundCubeView extends View implements PlayerView, PlayerListener.VolumeListener {
    private Paint paint;
    private Bitmap whiteBitmap;
    private Bitmap alphaBitmap;
    //边距
    private int margin = 18;
    //间隔
    private int spacing = 2;
    //音量条数目
    private final int barCount = 16;
    /**
     * Number of lit bars, 0 to 16, written by setVolumeLevel and read by onDraw.
     */
    private int level;
    private float strokeWidth = 15f;

    public GPVideoSoundCubeView(Context context) {
        this(context, null);
    }

    public GPVideoSoundCubeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GPVideoSoundCubeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
    }

    /**
     * 根据音量设置点亮的格数
     */
    @Override
    public void setVolumeLevel(int volumeLevel) {
        // The maximum is read again on every call rather than cached.
        int maxVolume = AudioHelper.getInstance(getContext()).getMaxVolume();
        int times;
        if (maxVolume > barCount) {
            // Scale factor between system volume steps and bars: 32 steps gives 2 volumes per bar,
            // while fewer steps than bars scale each step up across the bars. A max volume of 0
            // divides by zero.
            times = maxVolume / barCount;
            level = volumeLevel / times;
        } else {
            // With 15 steps, volume 15 gives 15 * 16 / 15 = 16 bars and volume 7 gives 7. times is
            // not read after this point.
            times = barCount / maxVolume;
            level = volumeLevel * barCount / maxVolume;
        }
        // The clamp keeps level at no more than the 16 bars drawn.
        if (level > 16) {
            level = 16;
        }
        // postInvalidate schedules onDraw and may be called off the UI thread.
        postInvalidate();
    }


    /**
     * 附加播放器
     */
    @Override
    public void attachPlayer() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter
                .getInstance(getContext());

        if (presenter != null) {
            presenter.addListener(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both bitmaps are decoded from resources on each draw. Bar positions use the alpha
        // bitmap's width for both images.
        alphaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.alpha_volume);
        whiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_volume);
        int bw = alphaBitmap.getWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The gap is given in dp and converted to pixels for the current screen.
        int space = DensityUtils2.dip2px(getContext(), spacing);
        for (int i = 0; i < barCount; i++) {
            // Each unlit bar is placed at (bitmap width + gap) times its index, all along the top
            // edge.
            canvas.drawBitmap(alphaBitmap, (bw + space) * i, 0, paint);
        }

        // Lit bars overdraw from the left for indices 0 to level. A level of 3 lights 4 bars, and
        // a level of 0 lights none.
        for (int i = 0; i < level + 1; i++) {
            if (level != 0) {
                canvas.drawBitmap(whiteBitmap, (bw + space) * i, 0, paint);
            }
        }
    }
}
