package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The image of a chat message; its view type says whose message it is.
 */
public class ChatDraweeImageView extends SimpleDraweeView {

    public enum ViewType {
        LEFT, RIGHT
    }

    private ViewType viewType = ViewType.LEFT;

    public ChatDraweeImageView(Context context) {
        super(context);
    }

    public ChatDraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
