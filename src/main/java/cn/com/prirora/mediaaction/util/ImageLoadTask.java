/*
 * Downloads the first URL given to execute on a worker thread and decodes it. It puts the bitmap
 * in the shared MemoryCache under that URL, then on the main thread shows it if the view still
 * exists.
 */
package cn.com.prirora.mediaaction.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import log.Logger2;

/**
 * Loads an image URL off the main thread, keeps it in the cache and shows it on the view.
 */
public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Weak, so a pending download does not keep a closed screen's view alive.
     */
    private final WeakReference<ImageView> view;

    private final MemoryCache cache;

    public ImageLoadTask(ImageView view, MemoryCache cache) {
        this.view = new WeakReference<ImageView>(view);
        this.cache = cache;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data it cannot decode, and put ignores null, so only
            // decoded bitmaps are cached.
            cache.put(urls[0], bitmap);
            return bitmap;
        } catch (Exception e) {
            // Any failure, a bad URL or an HTTP error status included, is logged and ends in null,
            // which leaves the view as it was.
            Logger2.exception(e, "image load failed");
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = view.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
