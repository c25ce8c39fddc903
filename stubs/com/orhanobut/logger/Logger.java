/*
 * Stand-in for orhanobut logger's com.orhanobut.logger.Logger (no registry the build may use serves it):
 * formats the message with its arguments and logs it to android.util.Log; t(tag) sets the tag of the next
 * message only.
 */
package com.orhanobut.logger;

import android.util.Log;

/**
 * Writes each message as a single android.util.Log call, unlike the library, which frames it in a
 * bordered block with thread and caller lines. Its json method logs the trimmed text unchanged,
 * rather than re-indenting it or flagging invalid JSON.
 */
public final class Logger {
    public static final String DEFAULT_TAG = "PRETTY_LOGGER";

    private static final Printer PRINTER = new LogPrinter();

    private Logger() {
    }

    public static Printer t(String tag) {
        return PRINTER.t(tag);
    }

    public static void d(String message, Object... args) {
        PRINTER.d(message, args);
    }

    public static void e(String message, Object... args) {
        PRINTER.e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        PRINTER.e(throwable, message, args);
    }

    public static void w(String message, Object... args) {
        PRINTER.w(message, args);
    }

    public static void i(String message, Object... args) {
        PRINTER.i(message, args);
    }

    public static void v(String message, Object... args) {
        PRINTER.v(message, args);
    }

    public static void json(String json) {
        PRINTER.json(json);
    }

    private static final class LogPrinter implements Printer {
        private final ThreadLocal<String> oneOffTag = new ThreadLocal<>();

        @Override
        public Printer t(String tag) {
            if (tag != null) {
                oneOffTag.set(tag);
            }
            return this;
        }

        private String tag() {
            String tag = oneOffTag.get();
            oneOffTag.remove();
            return tag == null ? DEFAULT_TAG : DEFAULT_TAG + "-" + tag;
        }

        private static String format(String message, Object... args) {
            if (message == null) {
                return "null";
            }
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        @Override
        public void d(String message, Object... args) {
            Log.d(tag(), format(message, args));
        }

        @Override
        public void e(String message, Object... args) {
            Log.e(tag(), format(message, args));
        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {
            Log.e(tag(), format(message, args), throwable);
        }

        @Override
        public void w(String message, Object... args) {
            Log.w(tag(), format(message, args));
        }

        @Override
        public void i(String message, Object... args) {
            Log.i(tag(), format(message, args));
        }

        @Override
        public void v(String message, Object... args) {
            Log.v(tag(), format(message, args));
        }

        @Override
        public void json(String json) {
            Log.d(tag(), json == null ? "Empty/Null json content" : json.trim());
        }
    }
}
