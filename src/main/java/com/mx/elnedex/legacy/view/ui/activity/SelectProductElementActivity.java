package com.mx.elnedex.legacy.view.ui.activity;

public class SelectProductElementActivity {
}
