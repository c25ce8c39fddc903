package com.mx.draterix.xpop.viewmodel.proxy;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Lets a view model show and hide a popup window of its screen below an anchor view.
 */
public class PopupWindowProxy {
    private final PopupWindow popupWindow;
    private final View anchorView;
    private final int xoff;
    private final int yoff;

    public PopupWindowProxy(PopupWindow popupWindow, View anchorView, int xoff, int yoff) {
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
        this.xoff = xoff;
        this.yoff = yoff;
    }

    public void showAsDropDown() {
        if (popupWindow != null && anchorView != null) {
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
