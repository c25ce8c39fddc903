package com.mx.elnedex.legacy.view.ui;

public class GomeExitShareDialog {
}
