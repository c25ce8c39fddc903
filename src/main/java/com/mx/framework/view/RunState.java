package com.mx.framework.view;

/**
 * Lifecycle state of a framework host (activity or fragment). Callers compare ordinals, so the
 * order follows the lifecycle: a state before Stoped means the host is still on screen.
 */
public enum RunState {
    Created, Started, Resumed, Paused, Stoped, Destroyed
}
