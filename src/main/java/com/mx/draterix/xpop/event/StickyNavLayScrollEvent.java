package com.mx.draterix.xpop.event;

/**
 * The sticky header of the shop page scrolled to y.
 */
public class StickyNavLayScrollEvent {
    private int scrolly;

    public StickyNavLayScrollEvent(int scrolly) {
        this.scrolly = scrolly;
    }

    public int getScrolly() {
        return scrolly;
    }

}
