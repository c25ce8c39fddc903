package com.mx.framework2.view.ui;

import android.content.Intent;

/**
 * Receives the result of an activity started by a view model: the result code and the data.
 */
public interface ActivityResultCallback {

    void onActivityResult(int resultCode, Intent data);
}
