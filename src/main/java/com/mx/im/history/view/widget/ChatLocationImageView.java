/*
 * Shows a location message's map picture through the base drawee view; the one-argument
 * displayImage always passes true and ViewType.Image to the base method.
 */
package com.mx.im.history.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.cyroza.widget.ChatDraweeImageView;

/**
 * The map picture of a location message.
 */
public class ChatLocationImageView extends ChatDraweeImageView {

    public ChatLocationImageView(Context context) {
        super(context);
    }

    public ChatLocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String url) {
        displayImage(url, true, ViewType.Image);
    }
}
