/*
 * Loads local images as thumbnails into ImageViews, decoding on a fixed thread pool and keeping
 * the results in an in-memory LRU cache. loadImage tags the view with its path and shows a cache
 * hit at once. Otherwise it queues a decode task at the end of tasks chosen by Type; each pool job
 * polls one task from the head, so LIFO decodes the newest requests first. Decoded bitmaps are
 * posted to the main thread and shown only if the view's tag still equals the path. One shared
 * instance is created by the first getInstance call.
 */
package gselectphoto.com.selectphotos.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片缩略图加载：按 Type 的顺序（先进先出或后进先出）在线程池中解码，结果放入内存缓存；
 * 显示前核对 ImageView 的 tag 仍是该路径，复用的格子不会显示旧图
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static final int THUMB_SIZE = 200;
    /**
     * Created on the first getInstance call; later calls return it and ignore their arguments.
     */
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService pool;
    /**
     * Pending decode tasks, guarded by locking on the list itself; pool jobs always take from the
     * head.
     */
    private final LinkedList<Runnable> tasks = new LinkedList<>();
    private final Type type;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        this.type = type;
        this.pool = Executors.newFixedThreadPool(threadCount);
        // The cache budget is an eighth of the heap limit in bytes, e.g. 256 MB gives 32 MB;
        // sizeOf counts each bitmap's pixel bytes in the same unit.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        this.cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set first, even for null, so a decode still running for an older path will
        // not draw into this view.
        imageView.setTag(path);
        Bitmap cached = path == null ? null : cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (path == null) {
            return;
        }
        synchronized (tasks) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path);
                    // A file that fails to decode is neither cached nor shown.
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(path, bitmap);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the main thread: a view reused for another path since the
                            // request keeps its newer image.
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            };
            if (type == Type.LIFO) {
                tasks.addFirst(task);
            } else {
                tasks.addLast(task);
            }
        }
        // One pool job is submitted per request, but it runs whichever task is at the head at that
        // moment, not necessarily this one.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable next;
                synchronized (tasks) {
                    next = tasks.poll();
                }
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the image size and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still reaches 200 on both sides; e.g.
        // 1600x1200 stops at 4 and decodes about 400x300.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
