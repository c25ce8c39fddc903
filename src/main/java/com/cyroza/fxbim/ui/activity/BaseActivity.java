package com.cyroza.fxbim.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the older IM, friend and circle screens: keeps the screen as mContext for its
 * subclasses and closes the screen from the title bar's back button.
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** the back button of the screens' title bars */
    public void back(View v) {
        finish();
    }
}
