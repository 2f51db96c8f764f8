/*
 * Static wrappers around android.util.Log that drop messages below a shared logLevel. The format
 * variants call String.format only when arguments are passed, so a message that holds a % but no
 * arguments is logged unchanged.
 */
package com.dalrofen.www.app.third.ptr.util;

import android.util.Log;

public class PtrLogger {

    //日志记录状态，VERBOSE的状态为0，ERROR的状态为4
    private static int logLevel = 0;

    public static void verbose(String tag, String format, Object... args) {
        // With logLevel 0 every level prints; a level of 2 would drop verbose and debug, and error
        // is dropped only above 4.
        if (logLevel > 0) {
            return;
        }
        Log.v(tag, args.length > 0 ? String.format(format, args) : format);
    }

    public static void debug(String tag, String format, Object... args) {
        if (logLevel > 1) {
            return;
        }
        Log.d(tag, args.length > 0 ? String.format(format, args) : format);
    }

    public static void debug(String tag, String msg) {
        if (logLevel > 1) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void info(String tag, String format, Object... args) {
        if (logLevel > 2) {
            return;
        }
        Log.i(tag, args.length > 0 ? String.format(format, args) : format);
    }

    public static void info(String tag, String msg) {
        if (logLevel > 2) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (logLevel > 4) {
            return;
        }
        Log.e(tag, msg);
    }
}
