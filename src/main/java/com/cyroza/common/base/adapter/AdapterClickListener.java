package com.cyroza.common.base.adapter;

import android.view.View;

/**
 * Receives clicks on a view inside a GBaseAdapter row, with the row's position.
 */
public interface AdapterClickListener {

    void onClick(View view, int position);
}
