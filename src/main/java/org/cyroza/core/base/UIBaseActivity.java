package org.cyroza.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyroza.common.view.GCommonToast;

/**
 * Base of the older screens: their context, the page of a paged list they are on, toasts and
 * keyboard hiding.
 */
public class UIBaseActivity extends FragmentActivity {

    public Activity mContext;
    /** The page of the screen's paged list last loaded; pages count from 1. */
    protected int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    public void showToast(String message) {
        GCommonToast.show(this, message);
    }

    public void hideSoftInputKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
