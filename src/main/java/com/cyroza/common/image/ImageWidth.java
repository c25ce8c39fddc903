package com.cyroza.common.image;

/**
 * The width an image is shown at, as a share of the screen width; image urls ask the server for
 * that width.
 */
public enum ImageWidth {

    IMAGE_WIDTH_1(1f),
    IMAGE_WIDTH_2_3(2f / 3),
    IMAGE_WIDTH_1_2(1f / 2),
    IMAGE_WIDTH_1_3(1f / 3),
    IMAGE_WIDTH_1_4(1f / 4),
    IMAGE_WIDTH_1_8(1f / 8);

    private final float share;

    ImageWidth(float share) {
        this.share = share;
    }

    public float getShare() {
        return share;
    }
}
