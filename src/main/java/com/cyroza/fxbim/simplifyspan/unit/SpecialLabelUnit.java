/*
 * Holds the look of one label for CustomLabelSpan. Text colour, size in sp and background colour
 * are fixed at construction. Corner radius, paddings and gravity are set afterwards by chained
 * setters, each returning this. Radius and paddings that are never set stay 0, which gives square
 * corners and a background exactly as wide as the text.
 */
package com.cyroza.fxbim.simplifyspan.unit;

import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;

/**
 * A small label: text on a (rounded) coloured background, such as "返" or "团".
 */
public class SpecialLabelUnit extends BaseSpecialUnit {
    /**
     * Zero means the label text is drawn in the line paint's colour.
     */
    private final int labelTextColor;
    private final float textSizeSp;
    private final int labelBgColor;
    /**
     * Used as both the x and y corner radius of the background, in pixels.
     */
    private int labelBgRadius;
    private int padding;
    /**
     * These inner paddings, in pixels, widen the background; paddingLeft also shifts the text
     * right by the same amount.
     */
    private int paddingLeft;
    private int paddingRight;

    public SpecialLabelUnit(String text, int labelTextColor, float textSizeSp, int labelBgColor) {
        super(text);
        this.labelTextColor = labelTextColor;
        this.textSizeSp = textSizeSp;
        this.labelBgColor = labelBgColor;
    }

    public SpecialLabelUnit setLabelBgRadius(int radius) {
        this.labelBgRadius = radius;
        return this;
    }

    /** the padding to the right of the label, between it and the text that follows */
    public SpecialLabelUnit setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public SpecialLabelUnit setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public SpecialLabelUnit setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public SpecialLabelUnit setGravity(SpecialGravityEnum gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public float getTextSizeSp() {
        return textSizeSp;
    }

    public int getLabelBgColor() {
        return labelBgColor;
    }

    public int getLabelBgRadius() {
        return labelBgRadius;
    }

    public int getPadding() {
        return padding;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }
}
