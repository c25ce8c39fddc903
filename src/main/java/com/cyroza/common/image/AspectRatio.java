/*
 * Each constant stores a width-to-height ratio as a float, for example RATIO_16_9 holds 16/9 ≈
 * 1.7777778, and UNSPECIFIED holds 0.
 */
package com.cyroza.common.image;

/**
 * 宽高比例枚举
 */
public enum AspectRatio {

    RATIO_71_35(2.0285714f),
    RATIO_25_6(4.1666665f),
    RATIO_16_9(1.7777778f),
    RATIO_1_1(1f),
    RATIO_3_4(0.75f),
    RATIO_5_2(2.5f),
    UNSPECIFIED(0);

    private final float value;

    private AspectRatio(float value) {
        this.value = value;
    }

    public final float getValue() {
        return value;
    }
}
