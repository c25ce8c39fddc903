/*
 * Static wrapper over the Universal Image Loader singleton. initImageLoader configures ImageLoader
 * once, and every displayImage, loadImage and loadImageSync overload forwards to
 * ImageLoader.getInstance() with default or caller-built options. Overloads that take an imageSize
 * first rewrite .jpg and .png urls with getCompressedImageUrl; the overloads that test for it
 * treat 0 as keeping the url unchanged. DisplayImagePackOptions is a builder subclass whose
 * setters return the same object, so chains can be cast back to it. The Pack listener classes
 * supply empty callbacks to override. One overload also keeps loaded bitmaps in the static
 * imageCache and shows later requests for the same uri from it.
 */
package com.cyroza.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;

import cn.com.cyroza.meixin.R;

import java.io.File;
import java.util.concurrent.Executors;

public class GImage {

	/**
	 * Default display options, built on first call to getDefaultDisplayImageOptions and reused
	 * afterwards.
	 */
	private static DisplayImageOptions options;
	// 图片缓存类
	public static LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		protected int sizeOf(String key, Bitmap value) {
			// Counts bytes, not entries, to match the byte budget: an RGB_565 bitmap of 360x360
			// has 720-byte rows, so it costs 720 * 360 = 259200.
			return value.getRowBytes() * value.getHeight(); // 覆写sizeof()方法，返回每张图片占用内存大小。
		}
	};
	
	/**
	 * Must run before any other method here, since they all use the ImageLoader singleton that
	 * this call initialises.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context); // 缓存文件夹路径

		// Memory-cached and disk-cached images are capped at 360x360, kept in a 20 MB LRU memory
		// cache, and stored in the app cache directory under hashed file names. Debug logging is
		// switched on while the decoder's own logging is off.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(360, 360)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.diskCacheExtraOptions(360, 360, null)
				.taskExecutor(Executors.newCachedThreadPool())
				.taskExecutorForCachedImages(Executors.newCachedThreadPool())
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(20 * 1024 * 1024))
				// You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
				.memoryCacheSize(20 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb sd卡(本地)缓存的最大值
				.diskCacheFileCount(100)
				// 可以缓存的文件数量
				// 使用HASHCODE对缓存文件进行命名
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();// 开始构建
		// Initialize ImageLoader with configuration./使用上面的配置初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}

	public static void clearMemoryCache(){
		 ImageLoader.getInstance().clearMemoryCache();
	}
	
	public static void clearDiskCache(){
		 ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * Passes uri to the loader as is, with the options set in initImageLoader.
	 */
	public static void displayImage(String uri, ImageAware imageAware) {
		ImageLoader.getInstance().displayImage(uri, imageAware);
	}
	

	/**
	 * 获取默认的显示选项
	 * 
	 * @return DisplayImageOptions
	 */
	public static DisplayImageOptions getDefaultDisplayImageOptions() {
		// Lazy init: the options object is created once and the same instance is returned on every
		// later call.
		if (options == null) {
			// RGB_565 uses 2 bytes per pixel. The fade runs for 300 ms and only on images fetched
			// from the network, not on those read from disk or memory. One placeholder drawable
			// covers loading, empty uri and failure.
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.showImageOnLoading(R.drawable.default_image)
					.displayer(new FadeInBitmapDisplayer(300, true, false, false))
					.build();
		}
		return options;
	}
	
	/**
	 * 获取使用指定占位图的显示选项
	 * 
	 * @return DisplayImagePackOptions
	 */
	public static DisplayImagePackOptions getOptions(int defaultRes) {
		// The cast holds because every overridden setter in DisplayImagePackOptions returns this,
		// even though the declared return type is the plain Builder. Options also honour EXIF
		// orientation.
		return (DisplayImagePackOptions) new DisplayImagePackOptions()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param imageSize
	 *            图片尺寸
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            图片加载下载监听器
	 */
	public static void displayImage(final String uri, ImageView imageView,
			final int imageSize, DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {
		if (imageLoadingListener == null) {
			if (imageSize == 0) {
				ImageLoader.getInstance().displayImage(uri, imageView, options);
			}else {
				ImageLoader.getInstance().displayImage(
						getCompressedImageUrl(uri, imageSize), imageView, options);
			}
		} else {
			if (imageSize == 0) {
				ImageLoader.getInstance().displayImage(uri, imageView, options,
						imageLoadingListener);
			}else {
				ImageLoader.getInstance().displayImage(
						getCompressedImageUrl(uri, imageSize), imageView, options,
						imageLoadingListener);
			}
		}
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 */
	public static void displayImage(final String uri, ImageView imageView) {
		// Uses the shared default options with the uri unchanged.
		displayImage(uri, imageView, getDefaultDisplayImageOptions());
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 */
	public static void displayImage(final String uri, final ImageView imageView, final int imageSize) {
		// Rewrites the uri without checking the size first, unlike the overloads that treat 0 as
		// unchanged.
		displayImage(getCompressedImageUrl(uri, imageSize), imageView, getDefaultDisplayImageOptions());
	}
	
	/**
	 * 显示压缩后的图片，iamgesize为_60,_360
	 * 
	 * @param imageUrl
	 * 			图片链接
	 * @param imageSize
	 * 			图片大小
	 * @return 压缩后的图片
	 */
	public static String getCompressedImageUrl(String imageUrl, int imageSize) {
		// Null or empty input gives "". The match is case-sensitive, so ".JPG" and other
		// extensions come back unchanged. For matches the size goes between name and extension,
		// for example "a/b.png" with 60 gives "a/b_60.png".
		String url = "";
		if (TextUtils.isEmpty(imageUrl)) {
			url = "";
		}else {
			if (imageUrl.endsWith(".jpg")) {
				url = imageUrl.substring(0, imageUrl.indexOf(".jpg"))+"_"+imageSize+".jpg";
			}else if (imageUrl.endsWith(".png")) {
				url = imageUrl.substring(0, imageUrl.indexOf(".png"))+"_"+imageSize+".png";
			}else {
				url = imageUrl;
			}
		}
		
		return url;
	}
	
	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageAware
	 *            图片控件
	 * @param imageSize
	 *            图片尺寸
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            图片加载下载监听器
	 */
	public static void displayImage(final String uri, ImageAware imageAware,
			final int imageSize, DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {
		// Same branching as the ImageView version, so an ImageAware target gets the same size
		// rule.
		if (imageLoadingListener == null) {
			if (imageSize == 0) {
				ImageLoader.getInstance().displayImage(uri, imageAware, options);
			}else {
				ImageLoader.getInstance().displayImage(
						getCompressedImageUrl(uri, imageSize), imageAware, options);
			}
		} else {
			if (imageSize == 0) {
				ImageLoader.getInstance().displayImage(uri, imageAware, options,
						imageLoadingListener);
			}else {
				ImageLoader.getInstance().displayImage(
						getCompressedImageUrl(uri, imageSize), imageAware, options,
						imageLoadingListener);
			}
		}
	}
	
	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageAware
	 *            图片控件
	 * @param imageLoadingListener
	 *            图片加载下载监听器
	 */
	public static void displayImage(final String uri, ImageAware imageAware,
			final ImageLoadingPackListener imageLoadingListener) {
		// Size 0 keeps the uri unchanged; default options apply.
		displayImage(uri, imageAware, 0 ,getDefaultDisplayImageOptions(), imageLoadingListener);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param imageLoadingListener
	 *            图片加载下载监听器
	 */
	public static void displayImage(final String uri, ImageView imageView,
			final ImageLoadingPackListener imageLoadingListener) {
		// Size 0 keeps the uri unchanged, with default options and the listener.
		displayImage(uri, imageView, 0 ,getDefaultDisplayImageOptions(), imageLoadingListener);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param imageLoadingListener
	 *            图片加载下载监听器
	 */
	public static void displayImage(final String uri, ImageView imageView,
			final ImageLoadingListener imageLoadingListener) {
		// Same as the Pack-listener overload but accepts any ImageLoadingListener.
		displayImage(uri, imageView, 0, getDefaultDisplayImageOptions(), imageLoadingListener);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param options
	 *            显示选项
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options) {
		// The direct pass-through that the two-argument overloads use.
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/**
	 * view显示一张图片(可用于GridView)
	 * 
	 * @param uri
	 *            图片链接
	 * @param v
	 *            view
	 * @param loadingId
	 *            默认替换图片
	 */
	public static void displayImage(final String uri, final ImageView v,
			Drawable loadingId) {
		// An empty or null uri returns without touching the view, so the view keeps whatever it
		// showed before.
		if (!TextUtils.isEmpty(uri)) {
			// Only the loading placeholder is set; caching and other settings keep the builder's
			// defaults.
			GImage.DisplayImagePackOptions options = new GImage.DisplayImagePackOptions();
			options.showImageOnLoading(loadingId);
			// A hit is set directly on the view without going through ImageLoader, so no loading
			// placeholder or fade is applied; a load still pending for the view is cancelled first.
			if (GImage.imageCache.get(uri) != null) {
				ImageLoader.getInstance().cancelDisplayTask(v);
				v.setImageBitmap(GImage.imageCache.get(uri));
			} else {
				// A miss goes through ImageLoader with the placeholder. On success the listener
				// stores the bitmap under the loaded uri, so the next call with that uri takes the
				// cache branch.
				ImageLoader.getInstance().displayImage(uri, v, options.build(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								GImage.imageCache.put(imageUri, loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}

						});
			}
		}
	}
	
	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param options
	 *            显示选项
	 * @param imageSize
	 *            图片尺寸
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImagePackOptions options, final int imageSize) {
		// An empty uri is passed through as is so the loader can show the empty-uri image; a
		// non-empty uri is rewritten for imageSize.
		if (TextUtils.isEmpty(uri) ) {
			ImageLoader.getInstance().displayImage(uri, imageView, options.build());
		}else {
			ImageLoader.getInstance().displayImage(getCompressedImageUrl(uri, imageSize), imageView, options.build());
		}
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param options
	 *            显示选项
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImagePackOptions options) {
		// Builds a fresh DisplayImageOptions from the builder on every call.
		ImageLoader.getInstance()
				.displayImage(uri, imageView, options.build());
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageAware
	 *            图片控件
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 */
	public static void displayImage(String uri, ImageAware imageAware,
			DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener) {
		// The builder is built at call time, so later changes to it do not affect a display
		// already started.
		ImageLoader.getInstance().displayImage(uri, imageAware, options.build(),
				imageLoadingListener);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener) {
		// Same as the ImageAware overload, targeting an ImageView.
		ImageLoader.getInstance().displayImage(uri, imageView, options.build(),
				imageLoadingListener);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageAware
	 *            图片控件
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 * @param imageLoadingProgressListener
	 *            加载进度监听回调
	 */
	public static void displayImage(String uri, ImageAware imageAware,
			DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener,
			ImageLoadingProgressPackListener imageLoadingProgressListener) {
		// The progress listener receives the current and total counts as the loader reports them.
		ImageLoader.getInstance().displayImage(uri, imageAware, options.build(),
				imageLoadingListener, imageLoadingProgressListener);
	}

	/**
	 * view显示一张图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageView
	 *            图片控件
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 * @param imageLoadingProgressListener
	 *            加载进度监听回调
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener,
			ImageLoadingProgressPackListener imageLoadingProgressListener) {
		// ImageView variant of the overload with a progress listener.
		ImageLoader.getInstance().displayImage(uri, imageView, options.build(),
				imageLoadingListener, imageLoadingProgressListener);
	}

	/**
	 * 根据图片URL加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param imageLoadingListener
	 *            加载监听回调
	 */
	public static void loadImage(String uri,
			ImageLoadingPackListener imageLoadingListener) {
		// Loads without a target view, so the result arrives only through the listener callbacks.
		ImageLoader.getInstance().loadImage(uri, imageLoadingListener);
	}

	/**
	 * 根据图片URL加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param targetImageSize
	 *            图片尺寸
	 * @param imageLoadingListener
	 *            加载监听回调
	 */
	public static void loadImage(String uri, ImageSizePack targetImageSize,
			ImageLoadingPackListener imageLoadingListener) {
		// The target size bounds decoding; ImageSizePack is passed on as a plain ImageSize.
		ImageLoader.getInstance().loadImage(uri, targetImageSize,
				imageLoadingListener);
	}

	/**
	 * 根据图片URL加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 */
	public static void loadImage(String uri, DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener) {
		// Uses the caller's options, built at call time.
		ImageLoader.getInstance().loadImage(uri, options.build(),
				imageLoadingListener);
	}

	/**
	 * 根据图片URL加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param targetImageSize
	 *            图片尺寸
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 */
	public static void loadImage(String uri, ImageSizePack targetImageSize,
			DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener) {
		// Combines a target size with caller options.
		ImageLoader.getInstance().loadImage(uri, targetImageSize,
				options.build(), imageLoadingListener);
	}

	/**
	 * 根据图片URL加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param targetImageSize
	 *            图片尺寸
	 * @param options
	 *            显示选项
	 * @param imageLoadingListener
	 *            加载监听回调
	 * @param imageLoadingProgressListener
	 *            加载进度监听回调
	 */
	public static void loadImage(String uri, ImageSizePack targetImageSize,
			DisplayImagePackOptions options,
			ImageLoadingPackListener imageLoadingListener,
			ImageLoadingProgressPackListener imageLoadingProgressListener) {
		// Adds progress reporting to the sized, optioned load.
		ImageLoader.getInstance().loadImage(uri, targetImageSize,
				options.build(), imageLoadingListener,
				imageLoadingProgressListener);
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @return 图片位图
	 */
	public static Bitmap loadImageSync(String uri) {
		// Synchronous: blocks the calling thread until the bitmap is loaded, so it should not run
		// on the UI thread.
		return ImageLoader.getInstance().loadImageSync(uri);
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param options
	 *            显示选项
	 * @return 图片位图
	 */
	public static Bitmap loadImageSync(String uri,
			DisplayImagePackOptions options) {
		// Blocking load with caller options built at call time.
		return ImageLoader.getInstance().loadImageSync(uri, options.build());
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param targetImageSize
	 *            图片尺寸
	 * @return 图片位图
	 */
	public static Bitmap loadImageSync(String uri, ImageSizePack targetImageSize) {
		// Blocking load decoded to fit the given target size.
		return ImageLoader.getInstance().loadImageSync(uri, targetImageSize);
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 *            图片网络地址
	 * @param targetImageSize
	 *            图片尺寸
	 * @param options
	 *            显示选项
	 * @return 图片位图
	 */
	public static Bitmap loadImageSync(String uri,
			ImageSizePack targetImageSize, DisplayImagePackOptions options) {
		// Blocking load with both a target size and caller options.
		return ImageLoader.getInstance().loadImageSync(uri, targetImageSize,
				options.build());
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing GImage instance.
	 */
	public class ImageSizePack extends ImageSize {

		public ImageSizePack(int width, int height) {
			super(width, height);
		}

		public ImageSizePack(int width, int height, int rotation) {
			super(width, height, rotation);
		}

	}

	/**
	 * Empty implementations of all four callbacks let callers override only the ones they need; as
	 * an inner class it also needs an enclosing GImage instance.
	 */
	public class ImageLoadingPackListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		/** 当图片下载完成之后 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

	/**
	 * Empty progress callback meant to be overridden; as an inner class it needs an enclosing
	 * GImage instance.
	 */
	public class ImageLoadingProgressPackListener implements
			ImageLoadingProgressListener {

		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {

		}

	}

	/**
	 * Each override calls the parent setter and returns this, so chains that start on this class
	 * can be cast back to it, as getOptions does.
	 */
	public static class DisplayImagePackOptions extends DisplayImageOptions.Builder{

		public DisplayImagePackOptions() {

		}

		@Override
		public DisplayImageOptions.Builder showImageOnLoading(int imageRes) {

			super.showImageOnLoading(imageRes);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder showImageOnLoading(Drawable imageDrawable) {

			super.showImageOnLoading(imageDrawable);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder showImageForEmptyUri(int imageRes) {

			super.showImageForEmptyUri(imageRes);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder showImageForEmptyUri(Drawable imageDrawable) {

			super.showImageForEmptyUri(imageDrawable);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder showImageOnFail(int imageRes) {

			super.showImageOnFail(imageRes);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder showImageOnFail(Drawable imageDrawable) {

			super.showImageOnFail(imageDrawable);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {

			super.resetViewBeforeLoading(resetViewBeforeLoading);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder cacheInMemory(boolean cacheInMemory) {

			super.cacheInMemory(cacheInMemory);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder cacheOnDisk(boolean cacheOnDisk) {

			super.cacheOnDisk(cacheOnDisk);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder imageScaleType(ImageScaleType imageScaleType) {

			super.imageScaleType(imageScaleType);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder decodingOptions(BitmapFactory.Options decodingOptions) {

			super.decodingOptions(decodingOptions);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder delayBeforeLoading(int delayInMillis) {

			super.delayBeforeLoading(delayInMillis);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder extraForDownloader(Object extra) {

			super.extraForDownloader(extra);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder considerExifParams(boolean considerExifParams) {

			super.considerExifParams(considerExifParams);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder preProcessor(BitmapProcessor preProcessor) {

			super.preProcessor(preProcessor);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder postProcessor(BitmapProcessor postProcessor) {

			super.postProcessor(postProcessor);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder displayer(BitmapDisplayer displayer) {

			super.displayer(displayer);
			return this;
		}

		@Override
		public DisplayImageOptions.Builder handler(Handler handler) {

			super.handler(handler);
			return this;
		}

		/**
		 * Copies settings from an existing options object into this builder, and still returns
		 * this.
		 */
		@Override
		public DisplayImageOptions.Builder cloneFrom(DisplayImageOptions options) {

			super.cloneFrom(options);
			return this;
		}

		@Override
		public DisplayImageOptions build() {

			return super.build();
		}


	}

}
