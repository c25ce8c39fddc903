package com.mx.widget.swipe.command;

/**
 * Told when a bound swipe row has opened or closed.
 */
public interface OnSwipeLayoutCommand {

    void onOpen();

    void onClose();
}
