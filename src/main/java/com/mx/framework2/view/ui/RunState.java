package com.mx.framework2.view.ui;

/**
 * Run state of a framework2 host; callers compare ordinals, which follow the lifecycle.
 */
public enum RunState {
    Created, Started, Resumed, Paused, Stoped, Destroyed
}
