/*
 * Stand-in for the Cauly ad network's banner view (stubs/), with no network. Once it has its
 * request it answers on the main looper: a chargeable ad, one solid placeholder of the request's
 * size, when the app code is not empty, else a failure with code 200. A click on the placeholder
 * opens and closes the landing screen. A paused view holds its answer until resumed; a destroyed
 * one answers no more.
 */
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {
    private CaulyAdInfo info;
    private CaulyAdViewListener listener;
    private boolean paused, pending;

    public CaulyAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        info = adInfo;
        pending = true;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    public void setAdViewListener(CaulyAdViewListener adViewListener) {
        listener = adViewListener;
    }

    private void answer() {
        if (!pending || paused || listener == null) return;
        pending = false;
        if (info.appCode == null || info.appCode.isEmpty()) {
            listener.onFailedToReceiveAd(this, 200, "no fill");
            return;
        }
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.rgb(30, 136, 229));
        float density = getResources().getDisplayMetrics().density;
        addView(ad, new LayoutParams(Math.round(info.width * density), Math.round(info.height * density)));
        ad.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onShowLandingScreen(this);
            listener.onCloseLandingScreen(this);
        });
        listener.onReceiveAd(this, true);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
