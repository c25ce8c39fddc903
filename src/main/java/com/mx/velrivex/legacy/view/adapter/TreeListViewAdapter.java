package com.mx.velrivex.legacy.view.adapter;

public class TreeListViewAdapter {
}
