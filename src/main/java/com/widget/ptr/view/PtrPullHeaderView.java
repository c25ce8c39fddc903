package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * The header of a PtrRecyclerView; subclasses draw the pull and refresh states.
 */
public abstract class PtrPullHeaderView extends FrameLayout implements PtrUIHandler {

    public PtrPullHeaderView(Context context) {
        super(context);
    }

    public PtrPullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
