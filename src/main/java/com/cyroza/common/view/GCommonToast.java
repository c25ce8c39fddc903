/*
 * Shows a toast built from a custom layout with text and an optional icon, placed at the bottom
 * center and lifted by a share of the display height. The three shorter overloads all delegate to
 * the five-argument one with no icon, and a null context makes every overload do nothing.
 */
package com.cyroza.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;

public class GCommonToast {


    /**
     * 自定义Toast
     *
     * @param context       上下文
     * @param info          显示信息
     * @param isImage       是否显示图标
     * @param img           图标Drawable
     * @param duration      显示时间
     */
    public static void show(Context context, String info, boolean isImage, Drawable img, int duration) {
        if (null != context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_comm_toast, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview_toast);
            // The icon is visible exactly when isImage is true; with a null img it keeps whatever
            // the layout gives it.
            if (!isImage) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            if (isImage && null != img) {
                imageView.setBackgroundDrawable(img);
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            final TextView textview = (TextView) view.findViewById(R.id.textview_toast);
            textview.setText(info);
            Toast toast = new Toast(context);

            // The offset from the bottom uses integer math: a 1920-pixel-high display gives 1920 *
            // 254 / 950 = 513 pixels.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, d.getHeight() * 254 / 950);
            toast.setDuration(duration);
            toast.setView(view);
            toast.show();
        }
    }

    public static void show(Context context, String info) {
        // Duration 0 equals Toast.LENGTH_SHORT.
        show(context, info, false, null, 0);
    }

    public static void show(Context context, String info, int duration) {
        show(context, info, false, null, duration);
    }


    public static void show(Context context, int info) {
        // Checked here because getResources runs before the inner check. An unknown id throws
        // Resources.NotFoundException.
        if (null != context) {
            show(context, context.getResources().getString(info), false, null, 0);
        }
    }
}
