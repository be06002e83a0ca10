/*
 * The SDK's process-wide switches: debug logging, and whether initializeSdk has run. No ad loads
 * before that.
 */
package com.prilatec.sdk;

import android.app.Activity;

public class Common {
    static boolean isDebug = false;
    private static boolean isInitialized = false;

    public static void setDebugging(boolean pIsDebug) {
        isDebug = pIsDebug;
    }

    public static void initializeSdk(Activity pActivity) {
        isInitialized = true;
        LogUtil.write_Log("Common", "initializeSdk");
    }

    public static boolean isInitialized() {
        return isInitialized;
    }
}
