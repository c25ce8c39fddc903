/*
 * Shows chat images in a full-screen bottom dialog with a swipeable pager. For each page it picks
 * one load path: the sender's local file, a cached downloaded original, a plain load of the
 * original URL, or a remote preview with a button that fetches the original. Bitmaps that finish
 * loading are kept as soft references keyed by URL. A long-press can then scan the stored bitmap
 * for a QR code on a background thread and offer forward, save and decode actions. Originals are
 * downloaded through a Retrofit call into the temp directory and recorded in Realm by message id,
 * which later pages and saving consult. injectPicsOverflow must run first, because it creates the
 * dialog, pager and bitmap map that every later callback uses.
 */
package cn.com.cyroza.meixin.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.zxing.activity.QrCodeParseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.cyroza.common.view.GCommonToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.model.db.OriginalImage;
import com.mx.im.history.model.viewbean.ImageViewBean;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.squareup.okhttp.ResponseBody;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.google.zxing.qrcode.QRCodeReader;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.api.service.DownLoadService;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cyroza.widget.TouchImageView;

public class ChatWatchImageUtils {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Per page position, a flag set to false on a page's first instantiation and to true for
     * sender pages, plain-load pages, and after the look-original button is tapped; it outlives
     * page recycling because it belongs to this object, not the page view.
     */
    private Map<Integer, Boolean> originalMap = new HashMap<>();
    /**
     * Bitmaps delivered so far, keyed by the exact URL string the loader was given. Soft
     * references let the VM reclaim them under memory pressure, so a lookup can find an entry
     * whose get() returns null. The map is replaced on each injectPicsOverflow call.
     */
    private Map<String, SoftReference<Bitmap>> bitmaps;
    private ViewPager pager;
    /**
     * Directory prefix for downloaded originals, both when writing them in downImage and when
     * reading them back in loadImg and saveImage. File names are appended directly, so the value
     * must end with a separator, as SDPATH does.
     */
    public String cachePath;
    /**
     * Both paths are computed once at class load from the external storage root and end in a
     * slash, so callers concatenate file names without adding a separator; this one is the
     * destination for user saves.
     */
    public static String SDPATHASAVE = Environment.getExternalStorageDirectory()  + File.separator + "GomeShare" + File.separator  + "File/";
    public static String SDPATH = Environment.getExternalStorageDirectory()  + File.separator + "GomeShare" + File.separator  + "Temp/";
    /**
     * Download calls are held weakly so the dismiss listener can cancel those still reachable
     * without this list keeping finished calls alive.
     */
    private List<WeakReference<Call>> callBuffer;
    /**
     * Dialog of the most recent injectPicsOverflow call; the decode action in the long-press
     * dialog dismisses it as well as its own dialog.
     */
    private Dialog watchImageWindow;

    /**
     * Creating both directories up front gives the FileOutputStreams in downImage, copyFile and
     * saveBitmap an existing parent; the result of mkdirs is not checked.
     */
    public ChatWatchImageUtils(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        callBuffer = new ArrayList<>();
        cachePath = SDPATH;
        File file = new File(SDPATHASAVE);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Delegates with isGif set to false.
     */
    public void injectPicsOverflow(List<ImageViewBean> viewBeanList, int position) {
        injectPicsOverflow(viewBeanList, position, false);
    }

    /**
     * Each call builds a fresh dialog, pager and bitmap map, so bitmaps stored by an earlier
     * viewer are no longer reachable from long-press lookups.
     */
    public void injectPicsOverflow(List<ImageViewBean> viewBeanList, int position, boolean isGif) {
        watchImageWindow = new Dialog(mContext, R.style.ChatWatchImageStyle);
        View view = inflater.inflate(R.layout.item_chat_tweet_pics, null, false);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_indicator);
        pager = (ViewPager) view.findViewById(R.id.my_pager);
        bitmaps = new HashMap<>();

        // With a single image the indicator is made INVISIBLE rather than GONE, so it still takes
        // its layout space.
        if (viewBeanList.size() == 1) {
            radioGroup.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }

        // The adapter has to exist before setPagerIndicator, which creates one dot per
        // adapter.getCount().
        PagerAdapter myAdapter = MyAdapter(viewBeanList, watchImageWindow);
        pager.setAdapter(myAdapter);

        setPagerIndicator(pager, myAdapter, radioGroup);

        // A position at or past the list size leaves the pager on its first page; negative values
        // are passed to ViewPager unchanged.
        if (viewBeanList.size() > position) {
            pager.setCurrentItem(position);
        }

        watchImageWindow.setContentView(view);
        // Dismissal clears Glide's whole memory cache and cancels every download call that is
        // still reachable through its weak reference.
        watchImageWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Glide.get(mContext).clearMemory();
                for (WeakReference<Call> call : callBuffer) {
                    if (call != null && call.get() != null) {
                        call.get().cancel();
                    }
                }
            }
        });

        // Bottom gravity and the custom animation are applied to the window before show so the
        // dialog enters with them.
        Window window = watchImageWindow.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        watchImageWindow.show();
    }

    /**
     * Returns an anonymous adapter over the given list; each page is inflated on demand and its
     * load strategy is chosen from the bean, so swiping back to a dropped page repeats the choice
     * and the load.
     */
    private PagerAdapter MyAdapter(final List<ImageViewBean> viewBeanList, final Dialog dialog) {
        return new PagerAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero pages, which also means setPagerIndicator adds no dots.
                return viewBeanList == null ? 0 : viewBeanList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // ViewPager calls this for pages outside its offscreen limit; instantiateItem runs
                // again for them when they return.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated without a parent because container.addView at the end of this method
                // attaches it.
                View view = inflater.inflate(R.layout.item_chat_watch_image, null);
                final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.image);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                final TextView tvLookOriginal = (TextView) view.findViewById(R.id.tv_look_original);

                progressBar.setVisibility(View.VISIBLE);
                final ImageViewBean imageViewBean = viewBeanList.get(position);
                ShowType showType;
                String url;

                // 为true时不显示“查看原图”按钮
                boolean isOriginal = true;
                // Only the first instantiation records false, so a true stored by the button or a
                // branch below survives page recycling.
                if (!originalMap.containsKey(position)) {
                    originalMap.put(position, false);
                }

                // Branch trace: a sender message uses its local URL with type Send; a receiver
                // message with a Realm record uses the original URL with RecOriginal; a receiver
                // whose bean reports isOriginal false loads the original URL as a plain image with
                // RecSimple; otherwise the remote preview URL is shown with RecOriginalShowSimple
                // and the button stays visible.
                if (imageViewBean.isSender()) {//发送方消息
                    showType = ShowType.Send;
                    originalMap.put(position, true);
                    url = imageViewBean.getLocalUrl();
                } else {//接收方消息
                    // A Realm query on the calling thread each time a receiver's page is
                    // instantiated.
                    boolean downloaded = isDownLoad(imageViewBean.getMessageId());
                    if (downloaded) {//原图被下载过
                        showType = ShowType.RecOriginal;
                        url = imageViewBean.getOriginalUrl();
                    } else {
                        if (!imageViewBean.isOriginal()) {//没下载过原图--只加载略缩图
                            showType = ShowType.RecSimple;
                            originalMap.put(position, true);
                            url = imageViewBean.getOriginalUrl();
                        } else {//原图未被下载过--原图加载完毕前--展示略缩图
                            showType = ShowType.RecOriginalShowSimple;
                            url = imageViewBean.getRemoteUrl();
                            isOriginal = false;
                        }
                    }
                }

                if (isOriginal) {
                    tvLookOriginal.setVisibility(View.GONE);
                } else {
                    tvLookOriginal.setVisibility(View.VISIBLE);
                    // getSize is multiplied by 1024, so it is treated as kilobytes: a size of 2048
                    // becomes 2097152 bytes and formats as 2.00MB.
                    tvLookOriginal.setText("查看原图(" + formetFileSize(imageViewBean.getSize() * 1024) + ")");
                }

                // The load is asynchronous; the progress bar made visible above is hidden by
                // LoggingListener or, for downloads, by the finally block in downImage.
                loadImg(imageViewBean, url, imageView, progressBar, isOriginal, showType);
                //查看原图
                tvLookOriginal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        String imgUrl = imageViewBean.getOriginalUrl();
                        loadImg(imageViewBean, imgUrl, imageView,
                                progressBar, true, ShowType.RecOriginal);
                        originalMap.put(position, true);
                        tvLookOriginal.setVisibility(View.GONE);
                    }
                });

                // Tapping the image or the page background both dismiss the viewer, which runs the
                // cleanup listener set in injectPicsOverflow.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The long-press key is fixed when the page is created, so after the button loads
                // the original the lookup still uses the URL chosen here.
                final String finalUrl = url;
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // No entry means the bitmap has not arrived or was shown without being
                        // stored, and the long-press does nothing; a cleared soft reference passes
                        // null, which scanImage reports as no QR code. The event is consumed
                        // either way.
                        SoftReference<Bitmap> softReference = bitmaps.get(finalUrl);
                        if (softReference != null) {
                            showLongClickDialog(softReference.get(), finalUrl, imageViewBean);
                        }
                        return true;
                    }
                });

                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            /**
             * 根据url加载图片
             * @param imageViewBean 显示类型bean
             * @param url 图片url
             * @param imageView 图片展示
             * @param progressBar 图片加载进度
             * @param isOriginal 是否显示原图
             * @param showType 展示类型
             */
            public void loadImg(final ImageViewBean imageViewBean,
                                final String url,
                                final TouchImageView imageView,
                                final ProgressBar progressBar,
                                final boolean isOriginal,
                                final ShowType showType) {

                // Sender images skip the download check and go through the downscaling loader.
                if (showType == ShowType.Send) {//自己发送的消息
                    g_2ChainSend(url, imageView, progressBar);
                    return;
                }


                // The Realm record is written only after downImage has written the file, so a
                // record implies the file was written at cachePath plus the last URL segment.
                if (showType == ShowType.RecOriginal) {//原图
                    if (isDownLoad(imageViewBean.getMessageId())) {//原图已经下载过
                        String fileName = getFileName(url);
                        String absolutePath = cachePath + fileName;

                        Glide.with(mContext)
                                .load(absolutePath)
                                .asBitmap()
                                .fitCenter()
                                .dontAnimate()
                                .listener(new LoggingListener(progressBar))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                        SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
                                        bitmaps.put(url, softReference);
                                        imageView.setImageBitmap(bitmap);
                                    }
                                });
                        // Hidden right after the request is started rather than when it completes;
                        // LoggingListener hides it again on either outcome.
                        progressBar.setVisibility(View.GONE);
                    } else {//未下载过
                        downImage(url, imageViewBean, imageView, progressBar);
                    }
                } else {//略缩图
                    // Every type other than Send and RecOriginal, that is RecSimple and
                    // RecOriginalShowSimple, takes this plain load, stored under the same URL used
                    // as the long-press key.
                    Glide.with(mContext).load(url).asBitmap().dontAnimate()
                            .listener(new LoggingListener(progressBar))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                    SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
                                    bitmaps.put(url, softReference);
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                }
            }

            // Loads the sender's image and shrinks it before storing and display, so the map and
            // the view receive the same reduced bitmap.
            private void g_2ChainSend(final String url, final TouchImageView imageView, final ProgressBar progressBar) {
                Glide.with(mContext).load(url).asBitmap().dontAnimate()
                        .listener(new LoggingListener(progressBar))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                                Bitmap bitmap1 = bitmap;
                                Matrix matrix;
                                // 图片过大时按0.7倍循环缩小
                                while (bitmap1.getWidth() > 2500 || bitmap1.getHeight() > 2500) {
                                    matrix = new Matrix();
                                    matrix.postScale((float) 0.7, (float) 0.7);
                                    bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(),
                                            bitmap1.getHeight(), matrix, true);
                                }
                                SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap1);
                                bitmaps.put(url, softReference);
                                imageView.setImageBitmap(bitmap1);
                            }
                        });
            }
        };
    }

    /**
     * Glide listener whose only visible effect is hiding the given progress bar on both success
     * and failure; returning false lets Glide go on to deliver the result or error to the target.
     */
    public class LoggingListener<T, R> implements RequestListener<T, R> {
        private ProgressBar progressBar;

        public LoggingListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            String log = String.format(Locale.ROOT,
                    "onException(%s, %s, %s, %s)", e, model, target, isFirstResource);
            progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            String log = String.format(Locale.ROOT,
                    "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache,
                    isFirstResource);
            progressBar.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * A stored OriginalImage row for the message id is the only signal used that the original file
     * was fully written into cachePath.
     */
    private boolean isDownLoad(String messageId) {
        OriginalImage image = Realm.getDefaultInstance().where(OriginalImage.class)
                .equalTo("messageId", messageId).findFirst();
        return image != null;
    }

    /**
     * Writes the record inside a transaction on the default Realm; downImage calls it on the main
     * thread, after the file bytes are written.
     */
    private void saveDownLoad(String messageId) {
        OriginalImage image = new OriginalImage(messageId);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(image);
        realm.commitTransaction();
    }

    public String getFileName(String url) {
        int index = url.lastIndexOf("/");
        return url.substring(index + 1, url.length());
    }

    /**
     * 添加viewpager下边指示器图形以及滑动事件
     *
     * @param viewPager      viewPager
     * @param adapter        适配器
     * @param radioGroup     radioGroup
     */
    private void setPagerIndicator(ViewPager viewPager, PagerAdapter adapter, final RadioGroup radioGroup) {
        // 循环加入指示器图形,即小圆点
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each dot's id equals its page index, which is what lets onPageSelected call
            // radioGroup.check(position) to select the matching dot.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(
                    R.layout.radio_btn_indicator_watchimage, null);
            radioButton.setId(i);

            // The same dimension sets both the dot size and the margin on all four sides.
            int size = (int) mContext.getResources().getDimension(R.dimen.image_corner_radius);
            int topMargin = size;

            android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(
                    size, size);

            // 设置每个小圆点四周的间距
            params.setMargins(topMargin, topMargin, topMargin, topMargin);

            radioGroup.addView(radioButton, params);
            // Dot 0 is checked initially; later selection changes reported by onPageSelected move
            // the check.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }

        // 给ViewPager添加事件监听器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 设置指示器跟随ViewPager滑动
                radioGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 转换文件大小
     */
    private static String formetFileSize(long fileS) {
        // The pattern always prints two decimals and drops a leading zero: 512 gives "512.00B",
        // 1536 gives "1.50KB", and 1048576 gives "1.00MB". Zero is handled separately as "0B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 下载图片
     * @param url 图片地址
     * @param imageViewBean 图片消息
     * @param iv 图片控件
     * @param progressBar 进度条
     */
    public void downImage(final String url, final ImageViewBean imageViewBean,
                          final TouchImageView iv,
                          final ProgressBar progressBar) {
        // The service is created with the full image URL as its base, so the call fetches that
        // image; the call object is kept for cancellation.
        Call apiCall = ServiceFactory.getInstance().createServiceAt(DownLoadService.class, url).downLoadFile("");
        // Registered before enqueue so a dismissal during the download can cancel it.
        callBuffer.add(new WeakReference<>(apiCall));
        progressBar.setVisibility(View.VISIBLE);
        apiCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onResponse(final Response<ResponseBody> response, Retrofit requestInfo) {
                // The body is read on a new thread so the blocking stream reads happen off the
                // callback's thread.
                if (response != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            InputStream inStream = null;
                            FileOutputStream fis = null;
                            ByteArrayOutputStream byteArrayOutputStream = null;
                            try {
                                // Returning here still runs the finally block, which hides the
                                // progress bar.
                                if (response.body() == null) {
                                    return;
                                }

                                // The whole body is buffered in memory in 1024-byte reads before
                                // anything touches the disk, so the file is written in one call.
                                inStream = response.body().byteStream();
                                byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024]; // 只开辟一个IO缓冲区;
                                int len = -1;
                                while ((len = inStream.read(buffer)) != -1) {
                                    byteArrayOutputStream.write(buffer, 0, len);
                                    byteArrayOutputStream.flush();
                                }
                                byte[] bytes = byteArrayOutputStream.toByteArray();
                                String fileName = getFileName(url);
                                final String absolutePath = cachePath + fileName;
                                File file = new File(absolutePath);
                                // An existing file of the same name is truncated by the
                                // FileOutputStream below and overwritten.
                                if (!file.exists()) {
                                    file.createNewFile();
                                }

                                fis = new FileOutputStream(file);
                                fis.write(bytes);
                                // Recording the download and displaying the file are posted to the
                                // main thread; this load goes straight into the view, so no entry
                                // is added to bitmaps.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveDownLoad(imageViewBean.getMessageId());
                                        Glide.with(mContext).load(absolutePath).asBitmap().into(iv);
                                    }
                                });
                            } catch (IOException e) {
                            } finally {
                                // Posted on every path, including the early return and a caught
                                // IOException, so the progress bar is always hidden once the body
                                // has been handled.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                                if (fis != null) {
                                    try {
                                        fis.close();
                                    } catch (IOException e) {
                                    }
                                }

                                if (byteArrayOutputStream != null) {
                                    try {
                                        byteArrayOutputStream.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Creates a handler on the main looper per call and posts the runnable to it, so callbacks run
     * on the UI thread after the current message.
     */
    private void runOnUIThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * 保存图片
     */
    public void copyFile(String oldUrl, String newUrl) {
        try {
            File file = new File(oldUrl);
            if (file.exists()) {
                FileInputStream oldFile = new FileInputStream(oldUrl);
                FileOutputStream newFile = new FileOutputStream(newUrl);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = oldFile.read(buffer)) > 0) {
                    newFile.write(buffer, 0, length);
                }
                newFile.close();
                oldFile.close();
                GCommonToast.show(mContext, "已保存在手机相册");
                MediaScannerConnection.scanFile(mContext,
                        new String[]{newUrl}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码扫描方法
     */
    private void scanImage(final Bitmap scanBitmap, final SubscriberResult<String> subscriberResult) {
        // Runs decoding on its own thread and always reports through onSuccess on the main thread,
        // passing null when there is no bitmap or no code was found.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (scanBitmap == null) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            subscriberResult.onSuccess(null);
                        }
                    });
                    return;
                }

                Bitmap bitmap = scanBitmap;
                // Images larger than 500 on a side are shrunk by an integer divisor of the longer
                // side: 1200 wide by 2600 high gives divisor 5 and a 240x500 result, close to but
                // not exactly the original ratio.
                if (scanBitmap.getHeight() > 500 || scanBitmap.getWidth() > 500) {
                    int width;
                    int height;
                    if (scanBitmap.getHeight() > scanBitmap.getWidth()) {
                        int step = 500;
                        int dst = scanBitmap.getHeight() / step;
                        height = 500;
                        width = scanBitmap.getWidth() / dst;
                    } else {
                        int step = 500;
                        int dst = scanBitmap.getWidth() / step;

                        height = scanBitmap.getHeight() / dst;
                        width = 500;
                    }
                    bitmap = Bitmap.createScaledBitmap(scanBitmap, width, height, true);
                }

                // Decoding uses the possibly reduced copy, not the bitmap held in the map.
                final Result result = scanningImage(bitmap);
                if (result == null) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            subscriberResult.onSuccess(null);
                        }
                    });
                } else {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            subscriberResult.onSuccess(result.toString());
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * The action dialog is created only after the QR scan finishes, so it appears after a delay,
     * with the decode option present only when a code was found.
     */
    private void showLongClickDialog(final Bitmap scanBitmap, final String finalUrl, final ImageViewBean imageViewBean) {
        scanImage(scanBitmap, new SubscriberResult<String>() {
            @Override
            public void onSuccess(final String qrResult) {
                final Dialog dialog = new android.app.Dialog(mContext, R.style.dialog_style);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_watch_photo);

                TextView tv_forward = (TextView) dialog.findViewById(R.id.tv_forward);
                TextView tv_save = (TextView) dialog.findViewById(R.id.tv_save);
                TextView tv_decode = (TextView) dialog.findViewById(R.id.tv_decode);
                TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
                if (qrResult == null) {
                    tv_decode.setVisibility(View.GONE);
                } else {
                    tv_decode.setVisibility(View.VISIBLE);
                }

                tv_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwarding works only when the viewer was created from a ChatActivity;
                        // otherwise the dialog just closes.
                        if (mContext instanceof ChatActivity) {
                            ((ChatActivity) mContext).getViewModelManager()
                                    .getViewModel(ChatRecycleViewModel.class).forwardMessage(imageViewBean);
                        }
                        dialog.dismiss();
                    }
                });
                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(finalUrl, imageViewBean);
                        dialog.dismiss();
                    }
                });

                tv_decode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The decoded text is handed on only when the context is a
                        // QrCodeParseActivity; both this dialog and the viewer close either way.
                        if (mContext instanceof QrCodeParseActivity) {
                            ((QrCodeParseActivity) mContext).parserQrCode(qrResult);
                        }

                        dialog.dismiss();
                        watchImageWindow.dismiss();
                    }
                });

                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The action dialog fills the screen width and sits at the bottom.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Decodes QR content with ZXing: ARGB pixels become a luminance source, HybridBinarizer
     * thresholds it, and QRCodeReader decodes with a UTF-8 character-set hint; the three decode
     * exceptions are printed and turned into null.
     */
    private Result scanningImage(Bitmap bitmap) {
        Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();

        // 设置二维码内容的编码
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // 获得待解析的图片
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so memory grows with width times height; scanImage reduces large
        // images before calling this.
        int[] pixels = new int[width * height];
        // 得到bitmap内的全部颜色
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 待解析的图像
        RGBLuminanceSource source = new RGBLuminanceSource(width, height,
                pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        try {
            Result result;
            result = reader.decode(binaryBitmap, hashtable);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 保存照片
     *
     * @param finalUrl       照片地址
     * @param imageViewBean  图片消息
     */
    private void saveImage(final String finalUrl, ImageViewBean imageViewBean) {
        String fileName = getFileName(finalUrl);
        if (isDownLoad(imageViewBean.getMessageId())) {//原图已经下载过
            String originalName = getFileName(imageViewBean.getOriginalUrl());
            copyFile(cachePath + originalName, SDPATHASAVE + originalName);
        } else {
            if (finalUrl.startsWith("file")) {//本地
                copyFile(finalUrl.replace("file://", ""), SDPATHASAVE + fileName);
            } else {//远程
                if (bitmaps.containsKey(finalUrl)) {
                    SoftReference<Bitmap> softReference = bitmaps.get(finalUrl);
                    // The soft reference may already be cleared, in which case saveBitmap returns
                    // without saving or showing a message.
                    Bitmap bitmap = softReference.get();
                    saveBitmap(bitmap, fileName, mContext, true);
                } else {
                    GCommonToast.show(mContext, "保存失败");
                }
            }
        }
    }

    // 保存到sd卡中
    public void saveBitmap(Bitmap bmp, String bitName, Context context, boolean isShowMessage) {
        if (bmp == null) return;
        FileOutputStream fileOutputStream = null;
        File dir = new File(SDPATHASAVE);
        if (!dir.exists())
            dir.mkdirs();
        // Names without .jpg or .png get .jpg appended, so "abc" is saved as "abc.jpg".
        if (!bitName.endsWith(".jpg") && !bitName.endsWith(".png"))
            bitName += ".jpg";
        File file = new File(SDPATHASAVE, bitName);

        try {
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            GCommonToast.show(context, "已保存在手机相册");
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * How loadImg fetches a page: Send uses the downscaling loader, RecOriginal reads the cached
     * file or downloads it, and RecSimple and RecOriginalShowSimple both use the plain Glide load.
     */
    public enum ShowType {
        Send,
        RecOriginal,
        RecSimple,
        RecOriginalShowSimple,
    }
}
