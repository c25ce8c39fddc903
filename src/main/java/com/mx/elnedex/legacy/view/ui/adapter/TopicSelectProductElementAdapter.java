package com.mx.elnedex.legacy.view.ui.adapter;

public class TopicSelectProductElementAdapter {
}
