package com.cyroza.fxbim.simplifyspan.other;

public interface OnClickableSpanListener {
}
