package org.cyroza.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyroza.common.config.AppShare;

/**
 * A first-use guide over a screen. The circle home guide shows once; its steps are reported to the
 * listener as (guide type, step): step 257 when the guide opens on the topic button, 2 when the
 * user closes it.
 */
public class NewerGuideDialog extends Dialog {

    public interface OnGuideClickListener {
        void onClick(int type, int step);
    }

    private static final String KEY_CIRCLE_MAIN_GUIDE_SHOWN = "newer_guide_circle_main_shown";
    public static final int STEP_TOPIC = 257;
    public static final int STEP_CLOSE = 2;

    private final int type;
    private final OnGuideClickListener listener;

    public NewerGuideDialog(Context context, int type, OnGuideClickListener listener) {
        super(context, R.style.guide_dialog);
        this.type = type;
        this.listener = listener;
    }

    /** Whether the circle home guide has still to be shown. */
    public static boolean ShowCircleMainGuide() {
        return !AppShare.get(KEY_CIRCLE_MAIN_GUIDE_SHOWN, false);
    }

    public void showCircleMainGuide() {
        setContentView(R.layout.dialog_newer_guide);
        findViewById(R.id.iv_newer_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(type, STEP_CLOSE);
                }
                dismiss();
            }
        });
        AppShare.set(KEY_CIRCLE_MAIN_GUIDE_SHOWN, true);
        if (listener != null) {
            listener.onClick(type, STEP_TOPIC);
        }
        show();
    }
}
