package com.mx.im.history.view.widget.listener;

public interface OnKeyBoardAppsClickListener {
}
