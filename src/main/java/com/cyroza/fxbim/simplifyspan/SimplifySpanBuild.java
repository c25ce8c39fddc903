/*
 * Accumulates text into one SpannableStringBuilder. appendNormalText adds plain text.
 * appendSpecialUnit appends a unit's text and covers exactly that range with a span chosen by the
 * unit's class: colour and click spans for text units, a drawn label for label units, a bitmap
 * image for image units. The append methods return this so calls chain, and the order of appends
 * is the order in the result. build() comes last: it switches the TextView to link handling only
 * if an earlier unit was clickable, and it returns the same builder, so any later append still
 * changes it.
 */
package com.cyroza.fxbim.simplifyspan;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.fxbim.simplifyspan.customspan.CenterCustomImageSpan;
import com.cyroza.fxbim.simplifyspan.customspan.CustomLabelSpan;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.BaseSpecialUnit;
import com.cyroza.fxbim.simplifyspan.unit.SpecialImageUnit;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.cyroza.fxbim.simplifyspan.unit.SpecialTextUnit;

/**
 * Builds a styled text for a TextView from normal text and special units (coloured or clickable
 * text, labels, pictures), in the order they are appended.
 */
public class SimplifySpanBuild {
    private final Context context;
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Set once any text unit with a listener is appended and never cleared. build() reads it to
     * decide whether the TextView needs LinkMovementMethod, without which ClickableSpans receive
     * no taps.
     */
    private boolean hasClickable;

    public SimplifySpanBuild(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public SimplifySpanBuild appendNormalText(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /** a null unit adds nothing */
    public SimplifySpanBuild appendSpecialUnit(BaseSpecialUnit unit) {
        // A unit without text is skipped entirely, since there would be no range for its span to
        // cover.
        if (unit == null || unit.getText() == null) {
            return this;
        }
        // start and end bracket exactly the unit's text: after 5 normal characters, an image
        // unit's three-character text spans 5 to 8.
        int start = builder.length();
        builder.append(unit.getText());
        int end = builder.length();
        // The unit's class picks the span; a unit of any other subclass keeps its text with no
        // span at all.
        if (unit instanceof SpecialTextUnit) {
            final SpecialTextUnit textUnit = (SpecialTextUnit) unit;
            // Zero counts as "no colour set", so the text keeps the TextView's colour and a colour
            // value of 0 cannot be requested.
            if (textUnit.getTextColor() != 0) {
                builder.setSpan(new ForegroundColorSpan(textUnit.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textUnit.getListener() != null) {
                hasClickable = true;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The listener is read again at tap time and receives the TextView given
                        // to this builder, not the tapped widget.
                        textUnit.getListener().onClick(textView, textUnit.getText(), textUnit.getClickId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Because this override doesn't call super, ClickableSpan's default link
                        // colour and forced underline are not applied. The unit's colour is used
                        // when set, otherwise the paint's current colour stays, and underlining
                        // follows the unit's flag.
                        if (textUnit.getTextColor() != 0) {
                            ds.setColor(textUnit.getTextColor());
                        }
                        ds.setUnderlineText(textUnit.isShowUnderline());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (unit instanceof SpecialLabelUnit) {
            // The label size is given in sp; CustomLabelSpan multiplies it by scaledDensity, so
            // 12sp at 2.0 becomes 24px.
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            builder.setSpan(new CustomLabelSpan((SpecialLabelUnit) unit, scaledDensity), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (unit instanceof SpecialImageUnit) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), ((SpecialImageUnit) unit).getBitmap());
            // A new drawable's bounds are empty and ImageSpan draws within them, so they are set
            // to the bitmap's intrinsic size or nothing would show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Only CENTER uses the centring span; TOP and BOTTOM both get a bottom-aligned
            // ImageSpan.
            ImageSpan span = unit.getGravity() == SpecialGravityEnum.CENTER
                    ? new CenterCustomImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
                    : new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** the built text; clickable units make the TextView handle taps on links */
    public SpannableStringBuilder build() {
        if (hasClickable && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }
}
