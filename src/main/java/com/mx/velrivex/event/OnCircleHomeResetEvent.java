/*
 * Event carrying the state of the circle home page when it returns to its starting position: the
 * scroll offset and the header and list heights, as floats that start at 0 and are stored without
 * checks.
 */
package com.mx.velrivex.event;

/**
 * 圈子首页回到初始位置
 */
public class OnCircleHomeResetEvent {
    /**
     * The same three fields appear in the pull and scroll events.
     */
    private float scrollOffset;
    private float circleHomeHeaderHeight;
    private float circleHomeHeight;

    public float getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public float getCircleHomeHeaderHeight() {
        return circleHomeHeaderHeight;
    }

    public void setCircleHomeHeaderHeight(float circleHomeHeaderHeight) {
        this.circleHomeHeaderHeight = circleHomeHeaderHeight;
    }

    public float getCircleHomeHeight() {
        return circleHomeHeight;
    }

    public void setCircleHomeHeight(float circleHomeHeight) {
        this.circleHomeHeight = circleHomeHeight;
    }
}
