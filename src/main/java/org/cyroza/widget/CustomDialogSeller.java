/*
 * Subclass of CustomDialog whose Builder overrides newDialog, so the parent's create code fills
 * and returns a CustomDialogSeller.
 */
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

        @Override
        protected CustomDialog newDialog(Context context) {
            return new CustomDialogSeller(context);
        }

        @Override
        public CustomDialogSeller create() {
            // The cast holds because super.create builds its dialog through the overridden
            // newDialog.
            return (CustomDialogSeller) super.create();
        }
    }
}
