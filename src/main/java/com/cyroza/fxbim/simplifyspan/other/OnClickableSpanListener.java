package com.cyroza.fxbim.simplifyspan.other;

import android.widget.TextView;

/**
 * Told when a clickable text unit is tapped: the view, the unit's text and the id given with it.
 */
public interface OnClickableSpanListener {
    void onClick(TextView textView, String text, String id);
}
