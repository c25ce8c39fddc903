/*
 * Shows each string of the given list as one row in the platform's single-line text item layout.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 圈子类型的单行文字列表
 */
public class GroupTypeAdapter extends ArrayAdapter<String> {

    public GroupTypeAdapter(Context context, List<String> types) {
        super(context, android.R.layout.simple_list_item_1, types);
    }
}
