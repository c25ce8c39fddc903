package com.cyroza.fxbim.widget;

public class CommonPopupWindowDataBean {
}
