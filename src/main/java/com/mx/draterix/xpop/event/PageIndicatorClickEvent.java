package com.mx.draterix.xpop.event;

/**
 * A tab of the shop page was clicked.
 */
public class PageIndicatorClickEvent {
    private int clickIndex;

    public PageIndicatorClickEvent(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    public int getClickIndex() {
        return clickIndex;
    }

}
