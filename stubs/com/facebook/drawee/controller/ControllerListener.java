/*
 * Stand-in for Fresco's com.facebook.drawee.controller.ControllerListener (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {
    void onSubmit(String id, Object callerContext);

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onIntermediateImageSet(String id, INFO imageInfo);

    void onIntermediateImageFailed(String id, Throwable throwable);

    void onFailure(String id, Throwable throwable);

    void onRelease(String id);
}
