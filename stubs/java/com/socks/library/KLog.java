/* Stand-in for KLog (not served here), written for this app: the one-argument log calls the app
 * makes, handed to android.util.Log under one tag. */
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, text(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, text(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, text(msg));
    }

    /** Log refuses a null message, and callers pass getMessage() results that may be null. */
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }
}
