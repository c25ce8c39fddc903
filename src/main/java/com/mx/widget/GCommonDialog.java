/*
 * Builds the app's confirm dialog from a Builder's settings. The private constructor inflates the
 * common layout, fills the title, message, custom frame and two buttons, and hides each text view
 * whose text is empty. For example, a dialog given only a positive name shows one button and no
 * title. The button listeners keep a reference to the Builder itself and read its callback and
 * autoDismiss fields at each press, so changing the builder after build still affects a dialog
 * that is already built.
 */
package com.mx.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

/**
 * The app's confirm dialog: a title, a message or a custom view, and a negative and a positive
 * button. A button press runs its callback and, unless auto-dismiss was turned off, closes the
 * dialog.
 */
public class GCommonDialog extends Dialog {

    /**
     * Each button has its own callback type, set through its own builder setter; the callback
     * receives the pressed button view.
     */
    public interface PositiveCallBack {
        void onClick(View view);
    }

    public interface NegativeCallBack {
        void onClick(View view);
    }

    /**
     * Dialogs are made only through Builder.build, which passes itself in; nothing is copied out
     * of the builder for the click handling.
     */
    private GCommonDialog(final Builder builder) {
        super(builder.context, R.style.comm_dialog);
        setContentView(R.layout.dialog_comm_common);
        // Cancelable is true unless the builder turned it off; false keeps the back key from
        // closing the dialog.
        setCancelable(builder.cancelable);
        TextView title = (TextView) findViewById(R.id.tv_comm_dialog_title);
        TextView content = (TextView) findViewById(R.id.tv_comm_dialog_content);
        FrameLayout custom = (FrameLayout) findViewById(R.id.fl_comm_dialog_custom);
        TextView negative = (TextView) findViewById(R.id.tv_comm_dialog_negative);
        TextView positive = (TextView) findViewById(R.id.tv_comm_dialog_positive);

        title.setText(builder.title);
        // TextUtils.isEmpty is true for both null and "", so an unset title hides its view; the
        // message and both button names follow the same rule.
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        content.setText(builder.content);
        content.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        // The frame is made visible only when a custom view is given; the message's visibility is
        // decided separately, so both can show together.
        if (builder.customView != null) {
            custom.addView(builder.customView);
            custom.setVisibility(View.VISIBLE);
        }
        negative.setText(builder.negativeName);
        negative.setVisibility(TextUtils.isEmpty(builder.negativeName) ? View.GONE : View.VISIBLE);
        positive.setText(builder.positiveName);
        positive.setVisibility(TextUtils.isEmpty(builder.positiveName) ? View.GONE : View.VISIBLE);
        // A color of 0 means none was chosen, and the layout's own text color stays; fully
        // transparent black therefore cannot be set as a button color.
        if (builder.negativeBtnColor != 0) {
            negative.setTextColor(builder.negativeBtnColor);
        }
        if (builder.positiveBtnColor != 0) {
            positive.setTextColor(builder.positiveBtnColor);
        }
        // The callback runs before dismiss, so it still sees the dialog showing; with autoDismiss
        // off, the caller must close the dialog itself.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.negativeCallBack != null) {
                    builder.negativeCallBack.onClick(v);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.positiveCallBack != null) {
                    builder.positiveCallBack.onClick(v);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Defaults: cancelable and autoDismiss are true; names, callbacks and the custom view are
     * null, which leaves both buttons hidden; colors are 0.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String positiveName;
        private String negativeName;
        private PositiveCallBack positiveCallBack;
        private NegativeCallBack negativeCallBack;
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private View customView;
        private int positiveBtnColor;
        private int negativeBtnColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The resource overloads resolve the string through the builder's context at call time and
         * pass it to the String setter, so the empty-name rule also applies to them.
         */
        public Builder setTitle(@StringRes int title) {
            return setTitle(context.getString(title));
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContent(@StringRes int content) {
            return setContent(context.getString(content));
        }

        /**
         * Only "" is replaced; a null name stays null and hides the button.
         */
        public Builder setPositiveName(String positiveName) {
            // a button given an empty name still shows a word, so that a person can press it
            this.positiveName = "".equals(positiveName) ? context.getString(R.string.confirm) : positiveName;
            return this;
        }

        public Builder setPositiveName(@StringRes int positiveName) {
            return setPositiveName(context.getString(positiveName));
        }

        public Builder setNegativeName(String negativeName) {
            // a button given an empty name still shows a word, so that a person can press it
            this.negativeName = "".equals(negativeName) ? context.getString(R.string.cancel) : negativeName;
            return this;
        }

        public Builder setNegativeName(@StringRes int negativeName) {
            return setNegativeName(context.getString(negativeName));
        }

        public Builder setPositiveCallBack(PositiveCallBack positiveCallBack) {
            this.positiveCallBack = positiveCallBack;
            return this;
        }

        public Builder setNegativeCallBack(NegativeCallBack negativeCallBack) {
            this.negativeCallBack = negativeCallBack;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a button press closes the dialog; on by default. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveBtnColor(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        public Builder setNegativeBtnColor(int color) {
            this.negativeBtnColor = color;
            return this;
        }

        /**
         * Each call makes a new dialog backed by this same builder. A custom view is added to a
         * parent here, so building twice with one custom view makes Android reject the second add.
         */
        public GCommonDialog build() {
            return new GCommonDialog(this);
        }
    }
}
