package com.cyroza.fxbim.ui.activity;

public interface PopupWindowOnActivity4ResultListener {
}
