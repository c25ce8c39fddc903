package com.cyroza.im.constants;

/**
 * State of a file transfer; callers pass the ordinal.
 */
public enum ProgressState {
    INIT, LOADING, SUCCESS, FAILED, PAUSE
}
