/*
 * A special unit that carries a bitmap; its fixed three-character text gives the builder a range
 * for the image span to replace.
 */
package com.cyroza.fxbim.simplifyspan.unit;

import android.graphics.Bitmap;

import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;

/**
 * A picture placed in the text.
 */
public class SpecialImageUnit extends BaseSpecialUnit {
    private final Bitmap bitmap;

    public SpecialImageUnit(Bitmap bitmap) {
        super("img");
        this.bitmap = bitmap;
    }

    /**
     * Only CENTER changes how the builder places the picture.
     */
    public SpecialImageUnit setGravity(SpecialGravityEnum gravity) {
        this.gravity = gravity;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
