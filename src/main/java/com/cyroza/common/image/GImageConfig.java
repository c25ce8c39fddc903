/*
 * Decides how each image reaches a SimpleDraweeView. Resource ids become res uris, and empty urls
 * or blocked network urls get the default_image drawable. Everything else goes to a Fresco
 * controller with optional priority, resize options and thumbnail. The mobile-network gate reads a
 * flag in AppShare that GImageLoader writes.
 */
package com.cyroza.common.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import cn.com.cyroza.meixin.R;

/**
 * Loads images into drawee views. On a mobile network, network images are left out unless the user
 * allowed them or the caller forces them; the placeholder shows instead.
 */
public class GImageConfig {

    /**
     * Package-private so GImageLoader can write it; an unset key reads as false, which blocks
     * network images on mobile.
     */
    static final String KEY_SHOW_IMAGE_IN_MOBILE_NETWORK = "gimage_show_in_mobile_network";

    /** Compressed sizes the image server keeps: 60, 260 and 360 pixels wide. */
    public static String getCompressedImageUrl(String url, int size) {
        // Height 0 makes resize add only w, so size 260 appends w=260; non-http urls come back
        // unchanged.
        return GImageUrlUtils.resize(url, size, 0);
    }

    public static void load(Context context, SimpleDraweeView view, int resourceId) {
        view.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + resourceId));
    }

    public static void load(Context context, SimpleDraweeView view, String url, String thumbnailUrl,
                            Priority priority, ResizeOptions resizeOptions, boolean forceDisplay) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.default_image);
            return;
        }
        Uri uri = Uri.parse(url);
        // Because of the scheme check, local file and res uris always load; only http and https
        // images are held back.
        if (!forceDisplay && uri.getScheme() != null && uri.getScheme().startsWith("http")
                && "mobile".equals(TelephoneUtil.getNetworkName(context))
                && !AppShare.get(KEY_SHOW_IMAGE_IN_MOBILE_NETWORK, false)) {
            view.setImageResource(R.drawable.default_image);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions);
        if (priority != null) {
            builder.setRequestPriority(priority);
        }
        // When a thumbnail url is given, Fresco shows it until the full request finishes.
        ImageRequest lowRes = TextUtils.isEmpty(thumbnailUrl) ? null : ImageRequest.fromUri(thumbnailUrl);
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setLowResImageRequest(lowRes)
                .setOldController(view.getController())
                .build());
    }
}
