/*
 * Pairs a user id with a TextView held through a weak reference, so holding this object does not
 * keep the view alive.
 */
package com.mx.pelrivio.remark.bean;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewBindUserIdBean {
    private WeakReference<TextView> wrTv;
    private long userId;

    public TextViewBindUserIdBean(long userId, TextView tv) {
        this.userId = userId;
        wrTv = new WeakReference<>(tv);
    }

    public void setTextView(TextView mTextView) {
        wrTv = new WeakReference<>(mTextView);
    }

    public TextView getTextView() {
        // Returns null once the view has been garbage-collected, so callers must check the result
        // before writing to it.
        return wrTv != null ? wrTv.get() : null;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
