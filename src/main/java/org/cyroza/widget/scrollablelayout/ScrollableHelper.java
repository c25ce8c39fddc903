package org.cyroza.widget.scrollablelayout;

public class ScrollableHelper {

    public interface ScrollableContainer {
    }
}
