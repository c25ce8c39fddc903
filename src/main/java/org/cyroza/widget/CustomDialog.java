/*
 * Builds a dialog from the dialog_custom layout. The Builder collects a title, a message, a
 * content view, single-choice items and two buttons. create inflates the layout, fills each part
 * and hides the text parts left unset. Item taps and button taps call back with the dialog and a
 * position or button code. newDialog lets a subclass builder choose which dialog class create
 * fills.
 */
package org.cyroza.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog built like AlertDialog: a title, a message, a custom content view or a list of items,
 * and a positive and a negative button.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String[] items;
        /**
         * -1 means no item is shown checked; create marks an item only when the index is 0 or
         * more.
         */
        private int itemsIndex = -1;
        private DialogInterface.OnClickListener itemsListener;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        /** The item shown as chosen. */
        public Builder setItemsIndex(int index) {
            this.itemsIndex = index;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The dialog that create fills; subclasses of the dialog return their own. */
        protected CustomDialog newDialog(Context context) {
            return new CustomDialog(context);
        }

        public CustomDialog create() {
            // Going through newDialog rather than the constructor is what lets
            // CustomDialogSeller.Builder get a CustomDialogSeller from this same code.
            final CustomDialog dialog = newDialog(context);
            // The layout has to be set before the findViewById calls below, which look up views
            // inside it.
            dialog.setContentView(R.layout.dialog_custom);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView messageView = (TextView) dialog.findViewById(R.id.tv_custom_dialog_message);
            FrameLayout contentFrame = (FrameLayout) dialog.findViewById(R.id.fl_custom_dialog_content);
            ListView itemsView = (ListView) dialog.findViewById(R.id.lv_custom_dialog_items);
            TextView positiveView = (TextView) dialog.findViewById(R.id.tv_custom_dialog_positive);
            TextView negativeView = (TextView) dialog.findViewById(R.id.tv_custom_dialog_negative);
            titleView.setText(title);
            // Title and message are hidden when null or empty, so a dialog with only a list shows
            // no blank rows.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            // The content frame and the list are only ever made visible here; when unset they keep
            // the visibility the layout gives them.
            if (contentView != null) {
                // The view is added as given; like any addView, it must not already have a parent.
                contentFrame.addView(contentView);
                contentFrame.setVisibility(View.VISIBLE);
            }
            if (items != null) {
                itemsView.setVisibility(View.VISIBLE);
                itemsView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The platform single-choice row draws a check mark beside the chosen item.
                itemsView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                // For example, setItemsIndex(2) checks the third row, while the default -1 leaves
                // every row unchecked.
                if (itemsIndex >= 0) {
                    itemsView.setItemChecked(itemsIndex, true);
                }
                itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener gets the tapped position as which, and the dialog is
                        // dismissed after every item tap whether or not a listener is set.
                        if (itemsListener != null) {
                            itemsListener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
            }
            // Both buttons share bindButton, and the DialogInterface constant is what their
            // listener receives as which.
            bindButton(dialog, positiveView, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negativeView, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private static void bindButton(final CustomDialog dialog, TextView button, String text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            // Only a null text hides a button; an empty string still shows it.
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it;
                    // without one, the tap just closes it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
