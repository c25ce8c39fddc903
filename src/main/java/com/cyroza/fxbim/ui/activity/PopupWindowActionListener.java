package com.cyroza.fxbim.ui.activity;

public interface PopupWindowActionListener {
}
