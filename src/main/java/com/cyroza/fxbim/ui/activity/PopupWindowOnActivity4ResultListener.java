package com.cyroza.fxbim.ui.activity;

import android.content.Intent;

/**
 * Receives the results of the screens the reply input starts (picture picker, collections),
 * forwarded by the host activity's onActivityResult.
 */
public interface PopupWindowOnActivity4ResultListener {
    void onActivity4Result(int requestCode, int resultCode, Intent intentData);
}
