package com.mx.im.view.activity;

public class FilePreviewActivity {
}
