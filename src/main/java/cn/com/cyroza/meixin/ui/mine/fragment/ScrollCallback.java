/*
 * Callback through which a scrolling state is reported as a boolean.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

public interface ScrollCallback {
    void isScrool(boolean isScroll);
}
