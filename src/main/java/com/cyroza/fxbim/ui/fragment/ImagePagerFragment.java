package com.cyroza.fxbim.ui.fragment;

public class ImagePagerFragment {
}
