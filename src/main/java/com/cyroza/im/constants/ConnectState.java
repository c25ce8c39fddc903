package com.cyroza.im.constants;

/**
 * State of the IM socket that the service reports as type 3; callers pass the ordinal.
 */
public enum ConnectState {
    CONNECT_NOT, CONNECT_INING, CONNECT_SUCCESS, CONNECT_FAILED
}
