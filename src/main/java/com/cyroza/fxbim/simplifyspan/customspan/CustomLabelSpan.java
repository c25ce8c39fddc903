/*
 * Replacement span that draws a label unit's text itself, at the unit's own size, on a filled
 * rounded rectangle. getSize reserves the background width plus the unit's trailing padding, so
 * the following text starts after that gap. draw places the background within the line according
 * to the unit's gravity and writes the text inside it. Both methods work on a copy of the line's
 * paint, so the TextView's paint keeps its size and colour.
 */
package com.cyroza.fxbim.simplifyspan.customspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;

/**
 * Draws a label unit: its text on a rounded background.
 */
public class CustomLabelSpan extends ReplacementSpan {
    private final SpecialLabelUnit unit;
    private final float textSizePx;

    public CustomLabelSpan(SpecialLabelUnit unit, float scaledDensity) {
        this.unit = unit;
        // Converted to pixels once, in the constructor: 10sp at 3.0 gives 30px.
        this.textSizePx = unit.getTextSizeSp() * scaledDensity;
    }

    private float labelWidth(Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(textSizePx);
        // Background width is the text width at the label size plus the left and right inner
        // paddings.
        return labelPaint.measureText(unit.getText()) + unit.getPaddingLeft() + unit.getPaddingRight();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(labelWidth(paint) + unit.getPadding());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(textSizePx);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        float bgTop;
        if (unit.getGravity() == SpecialGravityEnum.TOP) {
            bgTop = top;
        } else if (unit.getGravity() == SpecialGravityEnum.CENTER) {
            // CENTER aligns the background's vertical midpoint with the line's midpoint; any
            // gravity other than TOP or CENTER sits on the line's bottom.
            bgTop = top + (bottom - top - height) / 2;
        } else {
            bgTop = bottom - height;
        }
        float width = labelWidth(paint);
        int oldColor = labelPaint.getColor();
        labelPaint.setColor(unit.getLabelBgColor());
        labelPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(x, bgTop, x + width, bgTop + height), unit.getLabelBgRadius(), unit.getLabelBgRadius(), labelPaint);
        labelPaint.setColor(unit.getLabelTextColor() != 0 ? unit.getLabelTextColor() : oldColor);
        // The baseline is bgTop minus ascent, and ascent is negative, so the top of the text meets
        // the top of the background.
        canvas.drawText(unit.getText(), x + unit.getPaddingLeft(), bgTop - metrics.ascent, labelPaint);
    }
}
