/*
 * Shows a Cauly banner inside a BaseAdView and reports its outcome (success, fail, no-fill or
 * click) back to that view. loadAdview builds the ad request, attaches the Cauly view and calls
 * startTimer. startTimer stores the host's parent id and two flags in SPUtil under keys that carry
 * a fresh UUID. The listener callbacks check those stored values before reporting. A 3000 ms timer
 * reports failure if no callback arrives first, and stopTimer or timeout then resets the keys for
 * that load.
 */
package com.prilatec.adapter.fnc.adview;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prilatec.adapter.fnc.FNCLog;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.SPUtil;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AdViewCauly {
    private BaseAdView mAdview;
    private AdEntry adEntry = null;
    private CaulyAdView mCaulyAdView = null;

    private String caulyLoadUuid;
    private String viewParentVarName;
    private String callbackResponseVarName;
    private String timeoutVarName;
    private Handler mHandler;
    private SPUtil spu;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private ViewParent mViewParent;
    private ARPMEntry mLabelEntry;

    /**
     * Both outcome callbacks forward a result only when the validity check passes, but they always
     * call stopTimer so the pending timeout is cancelled.
     */
    CaulyAdViewListener adViewListener = new CaulyAdViewListener()
    {
        @Override
        public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
            // After stopTimer or timeout has reset the keys, this reads 0, so a late callback
            // passes only if the parent's id is also 0.
            int viewParentId = spu.getData(viewParentVarName, 0);
            int parentId = ((ViewGroup) mViewParent).getId();

            if (parentId == viewParentId && spu.getData(timeoutVarName, false) == false) { //AD요청 응답 유효성.
                FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "vaild onReceiveAd callback.");
                // A non-chargeable ad is cleared from the view and reported as TYPE_FAIL rather
                // than as a success.
                if(!isChargeableAd) { // 무료광고
                    FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "free banner AD received.");
                    adView.removeAllViews();
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                } else {
                    FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "onReceiveAd isChargeableAd : "+isChargeableAd);
                    FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "normal banner AD received.");
                    mAdview.loadSuccess(adEntry);
                }
            }
            // Runs even when the check failed, marking the response and clearing this load's keys.
            stopTimer();
            //라벨링 노출
            mAdview.mArpmLabel.labelInBanner(mLabelEntry, mAdview, "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63");
        }

        @Override
        public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
            FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "onFailedToReceiveAd Code : " + errorCode + ", Msg : " + errorMsg);
            int viewParentId = spu.getData(viewParentVarName, 0);
            int parentId = ((ViewGroup) mViewParent).getId();

            if (parentId == viewParentId && spu.getData(timeoutVarName, false) == false) { //AD요청 응답 유효성.
                FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "vaild onFailedToReceiveAd callback.");
                // An errorCode of 200 is reported as no-fill; every other code is reported as a
                // generic fail.
                if(errorCode == 200) mAdview.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
                else mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
            }
            stopTimer();
        }

        @Override
        public void onShowLandingScreen(CaulyAdView adView) {
            FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "onShowLandingScreen");
            // Opening the landing screen is what counts as a click; closing it reports nothing.
            mAdview.loadClicked(adEntry);
        }

        @Override
        public void onCloseLandingScreen(CaulyAdView adView) {
            FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "onCloseLandingScreen");
        }
    };
    /**
     * Writes defaults under the current load's key names. The entries stay in the store until the
     * next startTimer switches to new names.
     */
    private void resetCallbackControlVar() {
        spu.setData(viewParentVarName, 0);
        spu.setData(callbackResponseVarName, false);
        spu.setData(timeoutVarName, false);
    }
    private void startTimer() {
        FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "AD Load Timer Start");
        // A new UUID per load keeps these keys apart from those of earlier loads sharing the
        // "adopCaulyAD" store.
        caulyLoadUuid = UUID.randomUUID().toString();
        viewParentVarName = caulyLoadUuid + "viewParent";
        callbackResponseVarName = caulyLoadUuid + "isCallbackResponse";
        timeoutVarName = caulyLoadUuid + "isTimeout";
        // The host's parent must be a ViewGroup; otherwise the cast throws and loadAdview's catch
        // reports a fail.
        mViewParent = mAdview.getParent();
        spu.setData(viewParentVarName, ((ViewGroup) mViewParent).getId());
        spu.setData(callbackResponseVarName, false);
        spu.setData(timeoutVarName, false);

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "AD Load Timer run : "+spu.getData(callbackResponseVarName, false));
                timeout();
            }
        };
        mTimer = new Timer();
        // One-shot task; timeout therefore runs on the Timer's background thread, not the UI
        // thread.
        mTimer.schedule(mTimerTask, 3000);
    }
    private void stopTimer() {
        FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "Call stopTimer");
        spu.setData(callbackResponseVarName, true);
        // The null check lets stopTimer run more than once, for example from onPause after a
        // callback has already stopped the timer.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        resetCallbackControlVar();
    }
    private void timeout() {
        FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "AD Load Timeout : ");
        // Set before the callback check so that a listener callback arriving during this window is
        // ignored.
        spu.setData(timeoutVarName, true);
        if (!spu.getData(callbackResponseVarName, false)) {
            // The failure is posted through mHandler, which was created in loadAdview on the
            // calling thread, instead of being reported from the timer thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                }
            });
        }
        resetCallbackControlVar();
    }


    /**
     * Returns the Cauly view, or null if an exception is thrown before it is created. In that case
     * failure has already been reported.
     */
    public View loadAdview(BaseAdView v, AdEntry adinfo, ARPMEntry labelEntry) {
        this.mAdview = v;
        this.adEntry = adinfo;
        this.mLabelEntry = labelEntry;
        mHandler = new Handler();

        try {
            spu = new SPUtil(v.getContext(), "adopCaulyAD");
            CaulyAdInfoBuilder adInfo = new CaulyAdInfoBuilder(adinfo.getAdcode())
                    .effect("None") // 광고 전환 애니메이션 타입
                    .banner_interval(false);

            // Size mapping: "320x100" and "300x250" keep their sizes, and any other string falls
            // back to 320x50. A null size throws and is reported as a fail.
            if(adinfo.getbSize().equals("320x100")){
                adInfo.setBannerSize(320, 100);
            }else if(adinfo.getbSize().equals("300x250")) {
                adInfo.setBannerSize(300, 250);
            } else adInfo.setBannerSize(320, 50);

            //GDPR
            Consent consent = new Consent(mAdview.getContext());
            adInfo.gdprConsentAvailable(consent.isInfoUse());
            adInfo.tagForChildDirectedTreatment(mAdview.adOpt.isChildDirected());

            //애드뷰 생성
            mCaulyAdView = new CaulyAdView(v.getContext());
            mCaulyAdView.setAdInfo(adInfo.build());
            mCaulyAdView.setAdViewListener(adViewListener);

            // The timer starts only after the view and listener are in place, so an exception
            // earlier in this block skips the timer entirely.
            mAdview.addView(mAdview.setPlaceCenter(mCaulyAdView, adEntry));
            startTimer();
        }
        catch (Exception e) {
            FNCLog.write("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "Exception loadAdview : " + e.getMessage());
            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }

        return mCaulyAdView;
    }

    public void onDestroy() {
        stopTimer();
        if(mCaulyAdView != null) {
            mCaulyAdView.destroy();
        }
    }
    public void onPause() {
        // Cancels any pending timeout so that no failure is reported while paused.
        stopTimer();
        if(mCaulyAdView != null) {
            mCaulyAdView.pause();
        }
    }
    public void onResume() {
        if(mCaulyAdView != null) {
            mCaulyAdView.resume();
        }
    }
}
