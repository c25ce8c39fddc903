package org.cyroza.widget;

public class EmptyViewHelper {

    public interface OnEmptyClickListener {
    }
}
