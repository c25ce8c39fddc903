package com.mx.framework2.viewmodel.command;

/**
 * A click on a bound view; the argument is the clicked view's id.
 */
public interface OnClickCommand {

    void execute(int id);
}
