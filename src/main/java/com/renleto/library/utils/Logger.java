/*
 * Writes debug, info and error lines to Android's log under one shared tag. The tag starts as
 * "Logger" and setTag changes it for every later call.
 */
package com.renleto.library.utils;

import android.util.Log;

public class Logger {

    private static String sTag = "Logger";

    /**
     * Every later message is logged under this tag.
     */
    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void d(String msg) {
        Log.d(sTag, msg);
    }

    public static void i(String msg) {
        Log.i(sTag, msg);
    }

    public static void e(String msg) {
        Log.e(sTag, msg);
    }

}
