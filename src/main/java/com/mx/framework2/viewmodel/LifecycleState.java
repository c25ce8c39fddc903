package com.mx.framework2.viewmodel;

/**
 * Lifecycle state of a view model's host; values grow along the lifecycle.
 */
public enum LifecycleState {
    Created(1), Started(2), Resumed(3), Paused(4), Stopped(5), Destroyed(6);

    private final int value;

    LifecycleState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
