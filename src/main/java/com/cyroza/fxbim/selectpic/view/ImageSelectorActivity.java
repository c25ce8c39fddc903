package com.cyroza.fxbim.selectpic.view;

public class ImageSelectorActivity {
}
