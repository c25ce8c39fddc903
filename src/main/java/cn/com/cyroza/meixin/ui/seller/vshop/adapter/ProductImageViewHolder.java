/*
 * Binds one product photo path into a cell that has a delete button. Remote URLs go through
 * GImageLoader, resized to a third of the width at a 1:1 ratio. Local file paths are taken from
 * the hosting ProductDescriptionActivity's bitmap cache, or decoded from disk when they are not
 * cached. The delete button hands the path back to that activity's confirmDeletePhoto, so the
 * holder must be created with that activity as its context or the casts throw.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.ProductDescriptionActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

public class ProductImageViewHolder extends GBaseViewHolder<String> {

    SimpleDraweeView imageIv;
    public ProductImageViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(String s) {
        // A single view type, so every item uses the one layout returned below.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.disc_product_layout;
    }

    @Override
    public void initView(int i) {
        imageIv = (SimpleDraweeView) findViewById(R.id.image);
    }

    @Override
    protected void bindData(final String path, int i) {
        // A path starting with https also starts with http, so the first test alone decides;
        // anything else is treated as a local file path.
        if (path.startsWith("http") || path.startsWith("https")) {
            GImageLoader.displayResizeUrl(context, imageIv, path, ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        } else {
            // 本地图片：优先取缓存，否则按缩小比例从文件解码
            ProductDescriptionActivity activity = (ProductDescriptionActivity) context;
            // The cast requires the context to be a ProductDescriptionActivity; a cache hit skips
            // decoding entirely.
            Bitmap bitmap = activity.getBitmapCache().get(path);
            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds inSampleSize down to a power of two, so 5 acts as 4: a
                // 4000x3000 photo decodes at 1000x750.
                options.inSampleSize = 5;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            imageIv.setImageBitmap(bitmap);
        }
        // The listener is set on every bind so that it captures the path shown now, not one left
        // from an earlier bind of this recycled holder.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDescriptionActivity activity = (ProductDescriptionActivity) context;
                activity.confirmDeletePhoto(path);
            }
        });
    }
}
