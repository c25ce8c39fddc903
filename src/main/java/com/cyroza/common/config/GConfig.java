package com.cyroza.common.config;

/**
 * Build-wide configuration.
 */
public class GConfig {

    /** The server environment the build talks to: 1 production, 2 test, 3 and 4 pre-release. */
    public static int NET_TYPE = 1;
}
