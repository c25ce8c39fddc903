package com.mx.velrivex.legacy.view.ui.activity;

public class GroupDetailActivity {
}
