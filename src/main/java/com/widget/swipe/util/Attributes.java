package com.widget.swipe.util;

public class Attributes {

    /** Single: one item of a list open at a time. Multiple: any number. */
    public enum Mode {
        Single, Multiple
    }
}
