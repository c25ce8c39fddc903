/*
 * Describes one run of special text for SimplifySpanBuild. setSpecialTextColor sets its colour.
 * Once setOnClickListener supplies a listener, the text becomes clickable, with an underline
 * choice and an id passed back on each tap. The setters return this so they chain.
 */
package com.cyroza.fxbim.simplifyspan.unit;

import com.cyroza.fxbim.simplifyspan.other.OnClickableSpanListener;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;

/**
 * Text with its own colour, optionally clickable.
 */
public class SpecialTextUnit extends BaseSpecialUnit {
    /**
     * Zero, the default, means no colour, and the builder then adds no colour span.
     */
    private int textColor;
    private boolean showUnderline;
    private int pressBgColor;
    private OnClickableSpanListener listener;
    private String clickId;

    public SpecialTextUnit(String text) {
        super(text);
    }

    public SpecialTextUnit setSpecialTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** makes the text clickable; the listener gets the id given here */
    public SpecialTextUnit setOnClickListener(boolean showUnderline, int pressBgColor, OnClickableSpanListener listener, String id) {
        this.showUnderline = showUnderline;
        this.pressBgColor = pressBgColor;
        // A null listener leaves the text unclickable, because the builder checks for it before
        // adding a ClickableSpan.
        this.listener = listener;
        this.clickId = id;
        return this;
    }

    public SpecialTextUnit setGravity(SpecialGravityEnum gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isShowUnderline() {
        return showUnderline;
    }

    public int getPressBgColor() {
        return pressBgColor;
    }

    public OnClickableSpanListener getListener() {
        return listener;
    }

    public String getClickId() {
        return clickId;
    }
}
