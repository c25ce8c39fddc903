/*
 * Builds its five star ImageViews in the constructor and keeps the rating in star. setStar marks
 * the first star children selected, so the drawable can show them by selected state. A tap on a
 * star goes through setStar and then the listener, but only while the bar itself is clickable, so
 * setClickable(false) makes the bar read-only.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars; a tap on a star sets the rating to it and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener listener;
    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = new ImageView(context);
            starView.setImageResource(R.drawable.rating_star);
            // Each listener captures its own 1-based rating, so tapping the third star sets 3.
            final int rating = i + 1;
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable()) {
                        setStar(rating);
                        if (listener != null) {
                            listener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(starView);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(int star) {
        // Clamps the value to 0..5, so 7 becomes 5 and -2 becomes 0. Star i is selected when i is
        // below the clamped value.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < this.star);
        }
    }

    /** A rating given as text; text that is not a number shows no stars. */
    public void setStar(String star) {
        try {
            setStar(Integer.parseInt(star.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            setStar(0);
        }
    }
}
