/*
 * Stand-in for orhanobut logger's com.orhanobut.logger.Printer (no registry the build may use serves it):
 * logs to android.util.Log under the tag "PRETTY_LOGGER" or the one-off tag that Logger.t gives.
 */
package com.orhanobut.logger;

public interface Printer {
    Printer t(String tag);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void json(String json);
}
