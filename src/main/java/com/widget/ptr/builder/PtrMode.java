package com.widget.ptr.builder;

/**
 * Which ends of a pull-to-refresh list react: none, the top (pull down), the bottom (load more)
 * or both.
 */
public enum PtrMode {
    NONE, TOP, BOTTOM, BOTH
}
