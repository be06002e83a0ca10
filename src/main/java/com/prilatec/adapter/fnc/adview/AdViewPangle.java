/*
 * Loads a Pangle banner into a BaseAdView in two asynchronous steps. loadAdview configures and
 * initialises the SDK, and only a successful init starts loadPangleAd. The load returns a list of
 * ads; the first ad gets an interaction listener and is rendered. The rendered view is added to
 * the host only when rendering succeeds, and only then is success reported.
 */
package com.prilatec.adapter.fnc.adview;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.prilatec.adapter.fnc.FNCLog;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class AdViewPangle {
    private BaseAdView mAdview;
    private AdEntry adEntry = null;
    private TTNativeExpressAd mAdViewPangle = null;
    private Handler mHandler;
    private ARPMEntry mLabelEntry;

    private String mAppId = null;
    private String mZoneId = null;


    /**
     * Returns the host view itself, which stays empty until onRenderSuccess adds the banner.
     */
    public View loadAdview(BaseAdView v , AdEntry adinfo, ARPMEntry labelEntry) {

        try {
            this.mAdview = v;
            this.adEntry = adinfo;
            this.mLabelEntry = labelEntry;
            // The ad code serves as the SDK app id, and the pub id serves as the slot code used
            // later in loadPangleAd.
            mAppId = adinfo.getAdcode();
            mZoneId = adinfo.getPubid();
            mHandler = new Handler();

            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(mAppId)
                    .supportMultiProcess(false);

            //GDPR
            Consent consent = new Consent(mAdview.getContext());
            // GDPR flag: when consent info is in use and the consent status is UNUSE, 0 is sent;
            // in every other case, 1 is sent.
            if(consent.isInfoUse()) {
                if(consent.getGdprConsent() == Consent.GDPRConsentStatus.UNUSE) builder.setGDPR(0);
                else builder.setGDPR(1);
            } else builder.setGDPR(1);

            // Init completes asynchronously, so a load failure can reach mAdview only after this
            // method has already returned.
            TTAdSdk.init(mAdview.getContext(), builder.build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "init Success : ");
                    loadPangleAd();
                }

                @Override
                public void fail(int code, String msg) {
                    FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "init Fail : [" + code + "][" + msg + "]");
                    // The init failure is reported through the handler created above, on the
                    // thread that called loadAdview.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adinfo);
                        }
                    });

                }
            });
        } catch (Exception e) {
            FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "Exception loadAdview : " + e.getMessage());
            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adinfo);
        }
        return mAdview;
    }

    private void loadPangleAd() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mAdview.getContext());
        // Width and height are strings parsed as floats. A non-numeric value makes
        // Float.parseFloat throw NumberFormatException inside the init callback, outside the try
        // above.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mZoneId)
                .setExpressViewAcceptedSize(Float.parseFloat(adEntry.getWidth()), Float.parseFloat(adEntry.getHeight()))
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String errorMsg) {
                FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "onError : " + mZoneId);
                FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "errorMsg : " + errorMsg);
                // Code 20001 is reported as no-fill; any other error code is reported as a generic
                // fail.
                if(code  == 20001)
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
                else
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a fail, since there is no ad to render.
                if (ads == null || ads.size() == 0) {
                    FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "onNativeExpressAdLoad Null or size 0 : " + mZoneId);
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                    return;
                }

                // 배너 리스너 등록
                mAdViewPangle = ads.get(0);
                mAdViewPangle.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "onAdClicked.");
                        mAdview.loadClicked(adEntry);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "onAdShow.");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "onRenderFail.");
                        mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        FNCLog.write("640ab9f2-d8b8-11eb-8e02-021baddf8c08", "onRenderSuccess.");
                        // The host gets a white background and the rendered view is centred in it.
                        // Success and the label follow only after that.
                        mAdview.setBackgroundColor(Color.WHITE);
                        mAdview.addView(mAdview.setPlaceCenter(view, adEntry));
                        mAdview.loadSuccess(adEntry);
                        //라벨링 노출
                        mAdview.mArpmLabel.labelInBanner(mLabelEntry, mAdview, "640ab9f2-d8b8-11eb-8e02-021baddf8c08");
                    }
                });

                // Rendering produces the render callbacks above, and those callbacks decide what
                // the host shows.
                mAdViewPangle.render();
            }
        });


    }

    /**
     * Does nothing if no ad list was ever received, because mAdViewPangle stays null until then.
     */
    public void onDestroy() {
        if(mAdViewPangle != null) {
            mAdViewPangle.destroy();
        }
    }
}
