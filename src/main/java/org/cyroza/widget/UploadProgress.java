package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class UploadProgress extends android.view.View {

    public UploadProgress(Context context) {
        super(context);
    }

    public UploadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
