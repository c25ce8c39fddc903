/* Stand-in for the WeChat SDK (com.tencent.mm.sdk, an outside service): the message that is shared. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {

    /** What a message carries: a web page here. */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public String messageAction;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
