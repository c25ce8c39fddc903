/*
 * Loading indicator that shows an animated image with an optional message line. Constructing it
 * displays it at once. show(String) sets or hides the message and starts the animation, and
 * dismiss stops the animation before closing. The image's drawable must be an AnimationDrawable or
 * both casts throw ClassCastException.
 */
package com.cyroza.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.common.utils.AppUtils;

import cn.com.cyroza.meixin.R;

public class GCommonLoadingDialog extends AlertDialog {
    private TextView tvMessage;
    private ImageView ivShowLoading;

    public GCommonLoadingDialog(Context context) {
        super(context, R.style.comm_loading);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_comm_loading, null);
        this.ivShowLoading = (ImageView) view.findViewById(R.id.iv_comm_loading);
        this.tvMessage = (TextView) view.findViewById(R.id.tv_comm_loading_msg);
        // The overridden show() runs here and reads both views, so they must be found first.
        // Constructing the dialog therefore shows it with no message.
        this.show();
        this.setContentView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppUtils.transparencyBar(getWindow());
        AppUtils.StatusBarLightMode(getWindow());
    }

    @Override
    public void show() {
        show("");
    }

    public void show(String message) {
        super.show();
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        ((AnimationDrawable) ivShowLoading.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        ((AnimationDrawable) ivShowLoading.getDrawable()).stop();
        super.dismiss();
    }
}
