package com.cyroza.fxbim.simplifyspan.other;

/**
 * Where a special unit sits against the line of normal text.
 */
public enum SpecialGravityEnum {
    TOP, CENTER, BOTTOM
}
