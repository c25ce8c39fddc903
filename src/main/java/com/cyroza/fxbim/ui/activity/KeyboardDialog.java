package com.cyroza.fxbim.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The reply input (text, emotions, pictures, collections) shown as a fragment: show() puts the
 * KeyboardPopupWindow at the bottom of the host activity, adjustRole() sets whether it answers a
 * reply and the name it answers.
 */
public class KeyboardDialog extends DialogFragment {

    private PopupWindowActionListener popupWindowActionListener;
    private KeyboardPopupWindow keyboardPopupWindow;
    private boolean secondReply;
    private String hint;

    public KeyboardDialog() {
        setShowsDialog(false);
    }

    public void setPopupWindowActionListener(PopupWindowActionListener listener) {
        this.popupWindowActionListener = listener;
        if (keyboardPopupWindow != null) {
            keyboardPopupWindow.setPopupWindowActionListener(listener);
        }
    }

    /** a second-level reply hides the collect and picture entries; the name becomes the hint */
    public void adjustRole(boolean secondReply, String name) {
        this.secondReply = secondReply;
        this.hint = name;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            showPopup();
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showPopup();
    }

    private void showPopup() {
        if (keyboardPopupWindow == null) {
            keyboardPopupWindow = new KeyboardPopupWindow(getActivity(), popupWindowActionListener);
        }
        keyboardPopupWindow.showPopupWindow(getActivity().getWindow().getDecorView(), secondReply, hint);
    }

    public PopupWindowOnActivity4ResultListener getPopupWindowOnActivity4ResultListener() {
        return keyboardPopupWindow == null ? null : keyboardPopupWindow.getPopupWindowOnActivity4ResultListener();
    }

    /** clears the input and closes it */
    public void resetPopupWindow() {
        resetPopupWindow(true);
    }

    /** clears the input; closes it when asked to */
    public void resetPopupWindow(boolean dismiss) {
        if (keyboardPopupWindow != null) {
            keyboardPopupWindow.resetPopupWindow();
        }
        if (dismiss && isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
