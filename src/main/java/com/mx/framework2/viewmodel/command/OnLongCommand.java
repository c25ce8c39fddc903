package com.mx.framework2.viewmodel.command;

/**
 * A long click on a bound view; returns whether it was handled.
 */
public interface OnLongCommand {

    boolean onLongCommand(int position);
}
