/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class Fresco {
    private static Context sContext;

    private Fresco() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImagePipelineFactory.initialize(sContext);
    }

    public static synchronized boolean hasBeenInitialized() {
        return sContext != null && ImagePipelineFactory.hasBeenInitialized();
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (!hasBeenInitialized()) {
            throw new NullPointerException("SimpleDraweeView was not initialized! Call Fresco.initialize(context) first.");
        }
        return new PipelineDraweeControllerBuilder(sContext, getImagePipeline());
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        return ImagePipelineFactory.getInstance();
    }

    public static ImagePipeline getImagePipeline() {
        return getImagePipelineFactory().getImagePipeline();
    }

    public static synchronized void shutDown() {
        sContext = null;
        ImagePipelineFactory.shutDown();
    }
}
