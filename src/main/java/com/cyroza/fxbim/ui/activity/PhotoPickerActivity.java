package com.cyroza.fxbim.ui.activity;

public class PhotoPickerActivity {
}
