/*
 * Answers Dart's consent form request on a channel of its own. In the use area an AlertDialog asks
 * the user to agree or disagree and the answer is stored through Consent; the reply is the stored
 * status number (1, 0 or -1).
 */
package com.prilatec.sdk.userinfo.consent;

import android.app.Activity;
import android.app.AlertDialog;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.UUID;

public class FlutterGoogleGDPRConsent {
    public String channelNm = "com.bidmad.sdk/" + UUID.randomUUID().toString();
    private final Activity mActivity;

    public FlutterGoogleGDPRConsent(Activity pActivity) {
        mActivity = pActivity;
    }

    public void initChannel(BinaryMessenger messenger) {
        new MethodChannel(messenger, channelNm).setMethodCallHandler((call, result) -> {
            if (!"showForm".equals(call.method)) {
                result.notImplemented();
                return;
            }
            Consent consent = new Consent(mActivity.getApplicationContext());
            if (!consent.isInfoUse()) {
                result.success(consent.getGdprConsentForOtherPlatform());
                return;
            }
            new AlertDialog.Builder(mActivity)
                    .setMessage("Do you agree to personalised ads?")
                    .setCancelable(false)
                    .setPositiveButton("Agree", (dialog, which) -> answer(consent, true, result))
                    .setNegativeButton("Disagree", (dialog, which) -> answer(consent, false, result))
                    .show();
        });
    }

    private void answer(Consent consent, boolean pIsAgree, MethodChannel.Result result) {
        consent.setGdprConsent(pIsAgree);
        result.success(consent.getGdprConsentForOtherPlatform());
    }
}
