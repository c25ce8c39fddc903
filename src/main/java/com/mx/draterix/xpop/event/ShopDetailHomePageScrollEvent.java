package com.mx.draterix.xpop.event;

/**
 * The shop home page list scrolled.
 */
public class ShopDetailHomePageScrollEvent {
    private int scrollY;

    public ShopDetailHomePageScrollEvent(int scrollY) {
        this.scrollY = scrollY;
    }

    public int getScrollY() {
        return scrollY;
    }

}
