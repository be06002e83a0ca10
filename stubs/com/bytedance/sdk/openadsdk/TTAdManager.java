/*
 * Stand-in for the Pangle SDK's ad manager (stubs/). A banner load answers on the main looper:
 * error 20001 for an empty slot code, else one ad of the accepted size. The listener of the last
 * load stays in lastListener, so that a test can answer it in other ways.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

public class TTAdManager {
    public static TTAdNative.NativeExpressAdListener lastListener;

    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener) -> {
            lastListener = listener;
            TTAdSdk.post(() -> {
                if (adSlot.codeId == null || adSlot.codeId.isEmpty()) listener.onError(20001, "no ad");
                else listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
            });
        };
    }
}
