package com.cyroza.fxbim.ui.adapter;

public class PhotoGridAdapter {
}
