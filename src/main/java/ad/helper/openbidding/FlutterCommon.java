/*
 * Bridges Flutter's Dart side to the native ad SDK through one fixed method channel, whose handler
 * dispatches each call by method name. Requests for banner, interstitial, reward or Google GDPR
 * support build a new native object bound to the currently stored Activity and reply with the name
 * of the channel that object listens on, so Dart then talks to it directly. The Activity must be
 * stored through setActivity before those requests or the consent calls, because each native
 * object captures it when it is built. The consent methods only log when no Activity is stored.
 * The banner widget view factory is registered once per process.
 */
package ad.helper.openbidding;

import ad.helper.openbidding.adview.FlutterAdView;
import ad.helper.openbidding.adview.flutterwidget.FlutterBannerWidgetFactory;
import ad.helper.openbidding.interstitial.FlutterInterstitial;
import ad.helper.openbidding.reward.FlutterReward;

import android.app.Activity;

import com.prilatec.sdk.Common;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.prilatec.sdk.userinfo.consent.FlutterGoogleGDPRConsent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.UUID;

public class FlutterCommon {
    private MethodChannel mChannel;
    private String defaultChannelNm = "com.bidmad.sdk.common/Flutter";
    private Activity mActivity = null;
    private FlutterPlugin.FlutterPluginBinding mFlutterBinding = null;
    /**
     * Static, so the check in initChannel spans every instance in the process and the view factory
     * is registered at most once.
     */
    private static boolean initBannerWidgetFactory = false;

    /**
     * The binding supplies both the messenger for every channel and the platform view registry
     * used for the banner widget.
     */
    public FlutterCommon(FlutterPlugin.FlutterPluginBinding mFlutterBinding) {
        super();
        this.mFlutterBinding = mFlutterBinding;
    }

    /**
     * Each ad or consent object is built with whatever Activity is stored at that moment, so
     * replacing it later does not affect objects already created.
     */
    public void setActivity(Activity pActivity) {
        mActivity = pActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    private String chanNmPrefix = "com.bidmad.sdk/";
    /**
     * Each ad object gets a unique channel name made of the prefix plus a random UUID, for example
     * "com.bidmad.sdk/" followed by a 36-character UUID, so several banners or interstitials can
     * run side by side without sharing a channel.
     */
    private void initChannel(String type, BinaryMessenger messenger, MethodChannel.Result result) {
        String channelNm =  chanNmPrefix + UUID.randomUUID();   // 채널 구별 명
        switch (type) {
            case "Banner":
                FlutterAdView adview = new FlutterAdView(getActivity());
                adview.initChannel(messenger, channelNm);
                result.success(channelNm);
                break;
            case "BannerWidget":
                if(!initBannerWidgetFactory){
                    // The factory keeps the Activity and messenger from this first call, and every
                    // later widget is created through that same factory.
                    this.mFlutterBinding.getPlatformViewRegistry().registerViewFactory("BidmadBannerWidget", new FlutterBannerWidgetFactory(getActivity(), messenger));
                    initBannerWidgetFactory = true;
                }
                result.success(null);
                break;
            case "Interstitial":
                FlutterInterstitial inter = new FlutterInterstitial(getActivity());
                inter.initChannel(messenger, channelNm);
                result.success(channelNm);
                break;
            case "Reward":
                FlutterReward reward = new FlutterReward(getActivity());
                reward.initChannel(messenger, channelNm);
                result.success(channelNm);
                break;
            case "GoogleGDPR":
                FlutterGoogleGDPRConsent googleGdpr = new FlutterGoogleGDPRConsent(getActivity());
                googleGdpr.initChannel(messenger);
                // The consent object supplies its own channel name, and that name is the one sent
                // back to Dart instead of channelNm.
                result.success(googleGdpr.channelNm);
                break;
            default:
                // Only reached if a type string other than the five above is passed, since the
                // handler below passes fixed types.
                result.error("s1", "s2", null);
        }
    }

    /**
     * Repeated calls are harmless, because the channel and its handler are created only while
     * mChannel is still null.
     */
    public void initChannel() {
        if (mChannel == null) {
            // The handler captures this messenger and reuses it for every per-object channel it
            // creates.
            BinaryMessenger binaryMessenger = mFlutterBinding.getBinaryMessenger();
            mChannel = new MethodChannel(binaryMessenger, defaultChannelNm);
            mChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    LogUtil.write_Log("FlutterCommon", "FlutterCommon - OBH ");
                    switch (call.method) {
                        case "getActivity":
                            Activity tmpAct = getActivity();
                            if (tmpAct == null) {
                                result.error("s1", "s2", "");
                            } else {
                                result.success(tmpAct.toString());
                            }
                            break;
                        case "setDebugging":
                            setDebugging(call.<Boolean>argument("isDebug").booleanValue());
                            result.success(null);
                            break;
                        case "initBannerChannel":
                            initChannel("Banner", binaryMessenger, result);
                            break;
                        case "initBannerWidget":
                            initChannel("BannerWidget", binaryMessenger, result);
                            break;
                        case "initInterstitialChannel":
                            initChannel("Interstitial", binaryMessenger, result);
                            break;
                        case "initRewardChannel":
                            initChannel("Reward", binaryMessenger, result);
                            break;
                        case "initGDPRforGoogle":
                            initChannel("GoogleGDPR", binaryMessenger,result);
                            break;
                        case "setUseArea":
                            // The raw arguments are cast straight to boolean, so Dart must send a
                            // bare bool rather than a map, or the cast fails.
                            setUseArea((boolean) call.arguments);
                            result.success(null);
                            break;
                        case "setGDPRSetting":
                            setGDPRSetting((boolean) call.arguments);
                            result.success(null);
                            break;
                        case "getGDPRSetting":
                            result.success( getGDPRSetting() );
                            break;
                        case "initializeSdk":
                            initializeSdk();
                            result.success(null);
                            break;
                        default:
                            result.notImplemented();
                    }
                }
            });
        }
    }

    /**
     * Sets the SDK's global debug flag, which applies to every ad object and not just this
     * instance.
     */
    public void setDebugging(boolean pIsDebug) {
        Common.setDebugging(pIsDebug);
    }

    public void initializeSdk() {
        Common.initializeSdk(mActivity);
    }

    /**
     * A Consent is built only for the effect of its constructor with the EEA flag, and the object
     * is not kept.
     */
    public void setUseArea(boolean pIsEEA) {
        if (mActivity != null)
            new Consent(mActivity.getApplicationContext(), pIsEEA);
        else
            LogUtil.write_Log("FlutterCommon", "Activity is Null");
    }

    public void setGDPRSetting(boolean pIsAgree) {
        if (mActivity != null)
            new Consent(mActivity.getApplicationContext()).setGdprConsent(pIsAgree);
        else
            LogUtil.write_Log("FlutterCommon", "Activity is Null");
    }

    /**
     * Returns -2 when no activity is set.
     */
    public int getGDPRSetting() {
        int rtVal = -2;
        if (mActivity != null) {
            // A fresh Consent is built from the application context on every call, so the value is
            // read anew each time rather than cached here.
            rtVal = new Consent(mActivity.getApplicationContext()).getGdprConsentForOtherPlatform();
        } else
            LogUtil.write_Log("FlutterCommon", "Activity is Null");
        return rtVal;
    }
}
