package org.cyroza.widget;

import android.content.Context;

/**
 * The CustomDialog of the seller screens.
 */
public class CustomDialogSeller extends CustomDialog {

    public CustomDialogSeller(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
