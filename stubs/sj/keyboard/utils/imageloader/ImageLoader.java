/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.utils.imageloader.ImageLoader (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows an emoticon image: a drawable (by name or id), an asset, a file, a content uri, an http(s) url (fetched
 * on a background thread), or a bare resource id.
 */
public class ImageLoader implements ImageBase {
    private static volatile ImageLoader sInstance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader(context);
                }
            }
        }
        return sInstance;
    }

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void displayImage(String uriStr, final ImageView imageView) throws IOException {
        if (uriStr == null) {
            throw new IOException("no image uri");
        }
        switch (Scheme.ofUri(uriStr)) {
            case FILE:
                try (InputStream in = new FileInputStream(Scheme.FILE.crop(uriStr))) {
                    imageView.setImageBitmap(decode(in, uriStr));
                }
                return;
            case ASSETS:
                try (InputStream in = context.getAssets().open(Scheme.ASSETS.crop(uriStr))) {
                    imageView.setImageBitmap(decode(in, uriStr));
                }
                return;
            case DRAWABLE:
                imageView.setImageResource(resourceId(Scheme.DRAWABLE.crop(uriStr)));
                return;
            case CONTENT:
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uriStr))) {
                    imageView.setImageBitmap(decode(in, uriStr));
                }
                return;
            case HTTP:
            case HTTPS:
                final String url = uriStr;
                imageView.setTag(url);
                new Thread(() -> {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        handler.post(() -> {
                            if (url.equals(imageView.getTag()) && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException ignored) {
                        // the image stays empty
                    }
                }, "EmoticonImageLoader").start();
                return;
            default:
                imageView.setImageResource(resourceId(uriStr));
        }
    }

    private int resourceId(String nameOrId) throws IOException {
        if (nameOrId.matches("\\d+")) {
            return Integer.parseInt(nameOrId);
        }
        int id = context.getResources().getIdentifier(nameOrId, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(nameOrId, "drawable", context.getPackageName());
        }
        if (id == 0) {
            throw new IOException("no drawable named " + nameOrId);
        }
        return id;
    }

    private static Bitmap decode(InputStream in, String uriStr) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uriStr);
        }
        return bitmap;
    }
}
