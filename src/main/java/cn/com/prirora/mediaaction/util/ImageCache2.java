package cn.com.prirora.mediaaction.util;

import android.content.Context;

/**
 * The shared cache of live preview images.
 */
public final class ImageCache2 {

    public static ImageCache2 instance;

    public final MemoryCache cache;

    public ImageCache2(MemoryCache cache) {
        this.cache = cache;
    }

    public static final class Builder {

        public MemoryCache cache;

        /** An eighth of the memory the process may use. */
        public int capacity = (int) (Runtime.getRuntime().maxMemory() / 8);

        public Builder(Context context) {
        }
    }
}
