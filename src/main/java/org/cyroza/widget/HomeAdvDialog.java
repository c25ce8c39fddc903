/*
 * Builds the home-screen ad dialog entirely in its constructor. It inflates the layout, loads the
 * ad image through GImageLoader, and wires two click handlers. A tap on the image opens the ad's
 * target page in GWebViewActivity when the ad has a target URL, then closes the dialog. The close
 * button only dismisses. The caller still has to call show().
 */
package org.cyroza.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.image.GImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.common.adv.SimpleAdv;

/**
 * The advertisement shown over the home screen at start: its image, which opens the ad's page, and
 * a close button.
 */
public class HomeAdvDialog extends Dialog {

    public HomeAdvDialog(final Context context, final SimpleAdv adv) {
        super(context, R.style.home_adv_dialog);
        setContentView(R.layout.dialog_home_adv);
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.iv_home_adv_image);
        GImageLoader.displayAdvUrl(context, image, adv.getImageUrl());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null as well as "", so an ad without a target URL
                // just closes the dialog on tap.
                if (!TextUtils.isEmpty(adv.getTargetUrl())) {
                    GWebViewActivity.start(context, adv.getTargetUrl());
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_home_adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
