/*
 * Stand-in for Fresco's com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.common;

public class ImageDecodeOptionsBuilder {
    private int mMinDecodeIntervalMs = 100;
    private boolean mDecodePreviewFrame;
    private boolean mUseLastFrameForPreview;
    private boolean mDecodeAllFrames;

    ImageDecodeOptionsBuilder() {
    }

    public ImageDecodeOptionsBuilder setMinDecodeIntervalMs(int intervalMs) {
        mMinDecodeIntervalMs = intervalMs;
        return this;
    }

    public int getMinDecodeIntervalMs() {
        return mMinDecodeIntervalMs;
    }

    public ImageDecodeOptionsBuilder setDecodePreviewFrame(boolean decodePreviewFrame) {
        mDecodePreviewFrame = decodePreviewFrame;
        return this;
    }

    public boolean getDecodePreviewFrame() {
        return mDecodePreviewFrame;
    }

    public ImageDecodeOptionsBuilder setUseLastFrameForPreview(boolean useLastFrameForPreview) {
        mUseLastFrameForPreview = useLastFrameForPreview;
        return this;
    }

    public boolean getUseLastFrameForPreview() {
        return mUseLastFrameForPreview;
    }

    public ImageDecodeOptionsBuilder setDecodeAllFrames(boolean decodeAllFrames) {
        mDecodeAllFrames = decodeAllFrames;
        return this;
    }

    public boolean getDecodeAllFrames() {
        return mDecodeAllFrames;
    }

    public ImageDecodeOptions build() {
        return new ImageDecodeOptions(this);
    }
}
