package com.cyroza.fxbim.simplifyspan.unit;

import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;

/**
 * A piece of a built text that is drawn or behaves differently from normal text.
 */
public abstract class BaseSpecialUnit {
    protected String text;
    protected SpecialGravityEnum gravity = SpecialGravityEnum.BOTTOM;

    protected BaseSpecialUnit(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public SpecialGravityEnum getGravity() {
        return gravity;
    }
}
