/*
 * Shows a custom, short, centred toast from one shared instance. getInstance creates the instance
 * lazily under a lock. Each showApplySuccess call inflates a fresh layout, fills in the title,
 * message and icon, and shows a new Toast, so one call's views are never reused by the next.
 */
package org.cyroza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A centred toast with an optional title and a success or failure icon.
 */
public class ApplyToast {

    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static ApplyToast instance;

    private final Context context;

    private ApplyToast(Context context) {
        // The application context is kept so the long-lived instance does not hold the first
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two first calls cannot create two instances.
     */
    public static synchronized ApplyToast getInstance(Context context) {
        if (instance == null) {
            instance = new ApplyToast(context);
        }
        return instance;
    }

    public void showApplySuccess(String message) {
        // The short form shows the message alone, with no title and no icon.
        showApplySuccess("", message, false, false);
    }

    /** Shows the message under the title; showIcon adds the icon, success picks which. */
    public void showApplySuccess(String title, String message, boolean success, boolean showIcon) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_apply_toast, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_apply_toast_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_apply_toast_message);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_apply_toast_icon);
        titleView.setText(title);
        // The title view is hidden for an empty or null title, leaving the message alone.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        // The icon is chosen even when it stays hidden; only showIcon makes it visible.
        iconView.setImageResource(success ? R.drawable.apply_toast_success : R.drawable.apply_toast_failure);
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
