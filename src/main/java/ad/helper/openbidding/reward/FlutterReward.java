/*
 * A rewarded interstitial: closing it after its ad loaded sends onRewardedAd before onCloseAd.
 */
package ad.helper.openbidding.reward;

import ad.helper.openbidding.interstitial.FlutterInterstitial;

import android.app.Activity;

import com.prilatec.sdk.AdEntry;

public class FlutterReward extends FlutterInterstitial {
    /**
     * Set by loadSuccess and cleared by loadFailed, so it reflects only the latest load of this
     * view; onClose reads it to decide whether a reward goes to Dart.
     */
    private boolean mLoaded = false;

    public FlutterReward(Activity pActivity) {
        super(pActivity);
    }

    @Override
    public void loadSuccess(AdEntry entry) {
        mLoaded = true;
        super.loadSuccess(entry);
    }

    @Override
    public void loadFailed(String type, AdEntry entry) {
        mLoaded = false;
        super.loadFailed(type, entry);
    }

    @Override
    protected void onClose() {
        // The reward message goes first so Dart sees onRewardedAd before onCloseAd; after a failed
        // load only onCloseAd is sent.
        if (mLoaded) mChannel.invokeMethod("onRewardedAd", null);
        super.onClose();
    }
}
