/*
 * Abstract base for fragments that keeps the attached activity as mContext, a TAG built from the
 * runtime class name, and paging fields for subclasses; each subclass must handle key presses
 * through onKeyDown.
 */
package com.cyroza.fxbim.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public abstract class FragmentBase extends Fragment {
    /**
     * getClass() is evaluated at runtime, so the tag is the concrete subclass's simple name.
     */
    public final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected static final int NUM_PER_PAGE = 10;
    protected static final int PULL_UP = 1;
    protected static final int PULL_DOWM = 0;
    protected int currentPage;
    protected int pullType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assigned only here, so mContext is null before onAttach.
        mContext = (Context) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void clickFragmentItme() {

    }
}
