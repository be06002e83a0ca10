/*
 * Stand-in for the Pangle ad network's SDK entry (stubs/), with no network. init answers on the
 * main looper: it fails for an empty app id and succeeds otherwise.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        post(() -> {
            if (config.appId == null || config.appId.isEmpty()) callback.fail(4000, "app id is empty");
            else callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
