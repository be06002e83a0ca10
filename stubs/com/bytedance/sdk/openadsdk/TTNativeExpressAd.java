/*
 * Stand-in for a Pangle banner ad (stubs/). render answers on the main looper with one solid
 * placeholder view of the accepted size, or fails for a size of 0; a click on it reports
 * onAdClicked until the ad is destroyed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (listener == null) return;
            View ad = new View(context);
            if (slot.width <= 0) {
                listener.onRenderFail(ad, "no size", 1);
                return;
            }
            ad.setBackgroundColor(Color.rgb(251, 140, 0));
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 2);
            });
            listener.onRenderSuccess(ad, slot.width, slot.height);
            listener.onAdShow(ad, 2);
        });
    }

    public void destroy() {
        listener = null;
    }
}
