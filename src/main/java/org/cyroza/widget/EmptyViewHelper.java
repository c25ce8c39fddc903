/*
 * Swaps a content view for a no-network layout placed in the same parent. A tap on that layout
 * swaps back and asks the listener to reload. The layout is inflated once and reused on later
 * calls.
 */
package org.cyroza.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a "no network" layout over a content view; a tap on it asks the listener to reload.
 */
public class EmptyViewHelper {

    public interface OnEmptyClickListener {
        void reload(View view);
    }

    private final View contentView;
    private View emptyView;
    private OnEmptyClickListener listener;

    public EmptyViewHelper(Context context, View contentView) {
        this.contentView = contentView;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.listener = listener;
    }

    public void showNoNetConnLayout() {
        // The content view must already sit in a ViewGroup parent, or the cast and addView below
        // fail.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (emptyView == null) {
            emptyView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_empty_no_net, parent, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.reload(v);
                    }
                }
            });
            // It is inserted right after the content view with the same layout params, so it takes
            // the content's place in the parent.
            parent.addView(emptyView, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
        }
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
