package com.mx.im.history.view.widget.listener;

/**
 * Told which button of the chat keyboard's "more" panel was tapped (AppBean id).
 */
public interface OnKeyBoardAppsClickListener {
    void onAppClick(int id);
}
