/*
 * Volume icon that switches between a normal and a mute drawable as volume callbacks arrive from
 * the shared presenter. The constructor reads both drawables from layout attributes, falling back
 * to the voluming drawable. attachPlayer registers the view so that setVolumeLevel is called.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

public final class GPVideoSoundSeekImageView extends ImageView implements PlayerView, PlayerListener.VolumeListener {
    private Drawable volumeDrawable = null;
    private Drawable muteDrawable = null;

    /**
     * This is the only constructor, so the view is built from layout XML.
     */
    public GPVideoSoundSeekImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GPVideoSoundSeekImageView);
        if (a != null) {
            // Scans the custom attributes actually set, looking for muteSrc; an empty value falls
            // back to the default.
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.GPVideoSoundSeekImageView_muteSrc) {
                    muteDrawable = a.getDrawable(i);
                    if (muteDrawable == null) {
                        muteDrawable = context.getResources().getDrawable(R.drawable.voluming);
                    }
                }
            }
            // Also covers layouts that do not set muteSrc at all.
            if (muteDrawable == null) {
                muteDrawable = context.getResources().getDrawable(R.drawable.voluming);
            }
            a.recycle();
        }

        TypedArray b = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.src});

        if (b != null) {
            // Index 0 is android:src, the only requested attribute; when it is absent, the default
            // drawable is used.
            volumeDrawable = b.getDrawable(0);
            if (volumeDrawable == null) {
                volumeDrawable = context.getResources().getDrawable(R.drawable.voluming);
            }
            b.recycle();
        }

    }

    @Override
    public final void setVolumeLevel(final int volume) {
        // Zero or negative volume shows the mute image; 1 and above show the normal one.
        if (volume <= 0) {
            this.setImageDrawable(muteDrawable);
        } else {
            this.setImageDrawable(volumeDrawable);
        }
    }

    @Override
    public final void attachPlayer() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter
                .getInstance(getContext());

        if (presenter != null) {
            presenter.addListener(this);
        }
    }
}
