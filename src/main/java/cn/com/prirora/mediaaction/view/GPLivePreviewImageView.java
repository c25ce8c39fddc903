/*
 * Shows a preview image for a live stream when the presenter sends an image URL, and hides it on
 * request. It registers itself as an image listener when built and shares one process-wide
 * ImageCache2, creating it on first use. A cached bitmap is set at once, while one that is not
 * cached is handed to an asynchronous ImageLoadTask, which gets the same cache.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.prirora.mediaaction.util.ImageCache2;
import cn.com.prirora.mediaaction.util.ImageLoadTask;
import cn.com.prirora.mediaaction.util.MemoryCache;
import log.Logger2;
import presenter.PriroraPlayerPresenter;

import cn.com.prirora.player.listener.PlayerListener;

/**
 * 直播预览图
 * 
 */
public class GPLivePreviewImageView extends ImageView implements PlayerListener.ImageListener
{

    public GPLivePreviewImageView(Context context)
    {
        super(context);
        init();
    }

    public GPLivePreviewImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public GPLivePreviewImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Each constructor calls this, so every instance adds itself to imageListeners; nothing shown
     * here removes it again.
     */
    public void init() {
        setBackgroundColor(Color.TRANSPARENT);
        PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(getContext());
        if(player != null){
        	player.playerListener.imageListeners.add(this);
        }
    }

	@Override
	public void onImageUrl(String url) {
		setVisibility(VISIBLE);
        Context ctt = getContext();
        // lazily create the shared image cache
        if (ImageCache2.instance == null)
        {
            // The builder supplies the memory cache capacity, and the new MemoryCache becomes the
            // store of the shared instance.
            ImageCache2.Builder builder = new ImageCache2.Builder(ctt);
            builder.cache = new MemoryCache(builder.capacity);
            ImageCache2.instance = new ImageCache2(builder.cache);
        }
        ImageCache2 imageCache = ImageCache2.instance;
        // The view was already made visible above, so an empty URL logs an exception and returns,
        // leaving whatever image was there before.
        if (TextUtils.isEmpty(url))
        {
            Exception e = new NullPointerException("Imageurl must not be null");
            Logger2.exception(e, e.getMessage());
            return;
        }
        
        // A hit sets the bitmap directly on the calling thread; a miss starts a task that loads
        // the URL and is given the cache.
        if (imageCache.cache.contains(url))
        {
            Bitmap image = (Bitmap) imageCache.cache.get(url);
            if (this != null)
            {
                setImageBitmap(image);
            }
        }
        else
        {
            new ImageLoadTask(this, imageCache.cache).execute(url);
        }
	}

	@Override
	public void onHide() {
		setVisibility(GONE);
	}

    
}
