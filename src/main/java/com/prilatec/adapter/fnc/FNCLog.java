/*
 * Log lines of the ad network adapters, each under the adapter's id, through the SDK's LogUtil.
 */
package com.prilatec.adapter.fnc;

import com.prilatec.sdk.LogUtil;

public class FNCLog {
    public static void write(String id, String msg) {
        LogUtil.write_Log("FNC", id + " : " + msg);
    }
}
