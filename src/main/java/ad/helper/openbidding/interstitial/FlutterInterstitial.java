/*
 * An interstitial: the ad shows full screen in a Dialog over the Activity, and dismissing the
 * Dialog sends onCloseAd to Dart.
 */
package ad.helper.openbidding.interstitial;

import ad.helper.openbidding.adview.FlutterAdView;

import android.app.Activity;
import android.app.Dialog;

public class FlutterInterstitial extends FlutterAdView {
    private Dialog mDialog;

    public FlutterInterstitial(Activity pActivity) {
        super(pActivity);
    }

    @Override
    protected void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mDialog.setContentView(this);
            mDialog.setOnDismissListener(dialog -> onClose());
        }
        mDialog.show();
    }

    protected void onClose() {
        mChannel.invokeMethod("onCloseAd", null);
    }
}
