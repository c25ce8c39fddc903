/*
 * Stand-in for orhanobut Logger's Printer (com.orhanobut.logger): the members the app calls.
 */
package com.orhanobut.logger;

public interface Printer {
    void d(String message, Object... args);
}
