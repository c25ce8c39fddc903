/*
 * Stand-in for orhanobut Logger (com.orhanobut.logger), which no registry serves: the members the app
 * calls, writing each message to android.util.Log under its tag.
 */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    /** A printer that logs once under the given tag. */
    public static Printer t(final String tag) {
        return new Printer() {
            @Override
            public void d(String message, Object... args) {
                Log.d(tag, args.length == 0 ? message : String.format(message, args));
            }
        };
    }
}
