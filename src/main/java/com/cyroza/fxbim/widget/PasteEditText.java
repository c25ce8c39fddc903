/*
 * EditText that, when the paste menu action is chosen, reads the clipboard's text and then passes
 * the action to the default EditText handling, so pasting itself behaves as usual; text changes
 * are forwarded unchanged.
 */
package com.cyroza.fxbim.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {
	private Context context;

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Reads the clipboard text on paste, then lets the default handling run.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			// The clipboard service is cast to the text-only ClipboardManager type, which the
			// platform's clipboard manager extends.
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			String clipboard = clip.getText().toString();
		}
		return super.onTextContextMenuItem(id);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
}
