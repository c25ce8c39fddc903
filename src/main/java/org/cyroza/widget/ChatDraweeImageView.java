package org.cyroza.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The picture of a chat message (an image, a video's cover). A path without a scheme is a local
 * file. As a thumbnail the picture is decoded at chat-bubble size.
 */
public class ChatDraweeImageView extends SimpleDraweeView {

    public enum ViewType {
        Image
    }

    /** The longest side of a chat thumbnail, in dp. */
    private static final int THUMBNAIL_DP = 160;

    public ChatDraweeImageView(Context context) {
        super(context);
    }

    public ChatDraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String url, boolean thumbnail, ViewType viewType) {
        show(url, thumbnail);
    }

    public void displayOriginalImage(String url, boolean thumbnail, ViewType viewType) {
        show(url, thumbnail);
    }

    private void show(String url, boolean thumbnail) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("file://" + url);
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (thumbnail) {
            int size = (int) (THUMBNAIL_DP * getResources().getDisplayMetrics().density);
            request.setResizeOptions(new ResizeOptions(size, size));
        }
        setController(Fresco.newDraweeControllerBuilder().setImageRequest(request.build()).setOldController(getController()).build());
    }
}
