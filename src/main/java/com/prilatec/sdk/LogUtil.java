/*
 * Writes the SDK's log lines to android.util.Log, only while debugging is turned on in Common.
 */
package com.prilatec.sdk;

import android.util.Log;

public class LogUtil {
    public static void write_Log(String tag, String msg) {
        if (Common.isDebug) Log.d(tag, msg);
    }
}
