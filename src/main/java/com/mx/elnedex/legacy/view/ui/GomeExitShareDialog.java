/*
 * Builds the prompt entirely in code, with no layout resource: a centred message sits above a row
 * holding two equally wide buttons. The buttons' view ids are the public BUTTON_STAY and
 * BUTTON_BACK constants. The dialog registers itself as both buttons' click listener, so every tap
 * reaches the same onClick.
 */
package com.mx.elnedex.legacy.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从分享链接进入话题后的提示框：按钮 BUTTON_BACK（1000）返回来源页，BUTTON_STAY（1001）留在本页；
 * 点任一按钮后先通知监听再关闭
 */
public class GomeExitShareDialog extends Dialog implements View.OnClickListener {

    /**
     * These values double as the buttons' view ids, so a listener tells the two buttons apart by
     * the id argument.
     */
    public static final int BUTTON_BACK = 1000;
    public static final int BUTTON_STAY = 1001;

    public interface OnDialogBtnClickListener {
        void onClick(View view, int id);
    }

    private OnDialogBtnClickListener listener;

    public GomeExitShareDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView message = new TextView(context);
        message.setText("返回分享来源，还是留在这里继续看看？");
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 on each button splits the row evenly; stay is added first, so it
        // sits on the left.
        buttons.addView(button(context, "留在这里", BUTTON_STAY), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "返回", BUTTON_BACK), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, String text, int id) {
        Button button = new Button(context);
        button.setText(text);
        // The id set here is what onClick later passes as the listener's id argument.
        button.setId(id);
        button.setOnClickListener(this);
        return button;
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap only dismisses the dialog.
        if (listener != null) {
            listener.onClick(v, v.getId());
        }
        dismiss();
    }
}
