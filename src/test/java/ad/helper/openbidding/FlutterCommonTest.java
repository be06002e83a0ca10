/*
 * The plug-in's features, each driven as Dart would: through the stand-in engine, on the common
 * channel and then on the channels that it hands out.
 */
package ad.helper.openbidding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.prilatec.sdk.Common;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterCommonTest {
    /**
     * The channel FlutterCommon opens; every other channel in these tests is obtained by a call on
     * it.
     */
    static final String COMMON = "com.bidmad.sdk.common/Flutter";
    Activity activity;
    FlutterEngine engine;

    /**
     * Each test gets a fresh Activity and engine with the plug-in attached, but static flags in
     * Common are not reset here, which is why one test clears isInitialized itself.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new FlutterEngine();
        engine.add(new OpenBiddingPlugin());
        engine.attachToActivity(activity);
    }

    FlutterEngine.Reply call(String method, Object args) {
        return engine.dartCall(COMMON, method, args);
    }

    /**
     * A mutable copy so a test can add keys such as label; width and height are Integers, which
     * AdEntry turns into strings.
     */
    static Map<String, Object> banner(String adtype, String adcode) {
        return new HashMap<>(Map.of("adtype", adtype, "adcode", adcode, "pubid", "slot-1", "size", "320x50", "width", 320, "height", 50));
    }

    /**
     * Idles the main looper first so posted callbacks have reached Dart; each entry is the method
     * name, followed by the arguments when there are any, as in "onFailAd TYPE_FAIL". The list
     * holds everything sent on the channel so far.
     */
    List<String> toDart(String channel) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> methods = new ArrayList<>();
        for (MethodCall c : engine.sentToDart(channel)) methods.add(c.arguments == null ? c.method : c.method + " " + c.arguments);
        return methods;
    }

    /**
     * FlutterAdView answers load with success(null) as soon as loading starts, so answered is
     * checked here and the outcome arrives later as messages.
     */
    String loadBanner(String method, Map<String, Object> args) {
        String channel = (String) call(method, null).value;
        assertTrue(engine.dartCall(channel, "load", args).answered);
        return channel;
    }

    @Test
    public void getActivityAnswersTheAttachedActivityAndUnknownMethodsAreNotImplemented() {
        // getActivity answers with the Activity's toString; after detaching, the plug-in hands
        // FlutterCommon null and the same call must answer with the error code and message checked
        // below.
        assertEquals(activity.toString(), call("getActivity", null).value);
        assertTrue(call("noSuchMethod", null).notImplemented);
        engine.detachFromActivity();
        FlutterEngine.Reply reply = call("getActivity", null);
        assertEquals("s1", reply.errorCode);
        assertEquals("s2", reply.errorMessage);
    }

    @Test
    public void setDebuggingTurnsTheLogOnAndOff() {
        // With debugging on, one getActivity call must write exactly one line under the
        // FlutterCommon tag; whileOn is read after switching off, so any line from that switch is
        // not counted against the final check.
        assertTrue(call("setDebugging", Map.of("isDebug", true)).answered);
        call("getActivity", null);
        assertEquals(1, ShadowLog.getLogsForTag("FlutterCommon").size());
        call("setDebugging", Map.of("isDebug", false));
        int whileOn = ShadowLog.getLogsForTag("FlutterCommon").size();
        call("getActivity", null);
        assertEquals(whileOn, ShadowLog.getLogsForTag("FlutterCommon").size());
    }

    @Test
    public void bannersLoadOnlyAfterInitializeSdkAndOnlyFromKnownNetworks() throws Exception {
        // isInitialized is static and may be left true by an earlier test, so it is cleared by
        // reflection to reach the uninitialized path.
        Field initialized = Common.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        String channel = loadBanner("initBannerChannel", banner("cauly", "app-1"));
        assertEquals(List.of("onFailAd TYPE_FAIL"), toDart(channel));
        assertTrue(call("initializeSdk", null).answered);
        engine.dartCall(channel, "load", banner("cauly", "app-1"));
        // Flushes the pending onLoadAd so the final list shows the three outcomes on this channel
        // in order: the uninitialized failure, the cauly load, and TYPE_FAIL for an adtype that is
        // neither cauly nor pangle.
        toDart(channel);
        engine.dartCall(channel, "load", banner("other", "app-1"));
        assertEquals(List.of("onFailAd TYPE_FAIL", "onLoadAd", "onFailAd TYPE_FAIL"), toDart(channel));
    }

    @Test
    public void gdprSettingIsStoredAndReadBack() {
        // Nothing is stored yet, so the status is UNKNOWN, which Consent maps to -1.
        assertEquals(-1, call("getGDPRSetting", null).value);
        assertTrue(call("setUseArea", true).answered);
        assertTrue(call("setGDPRSetting", true).answered);
        assertEquals(1, call("getGDPRSetting", null).value);
        call("setGDPRSetting", false);
        assertEquals(0, call("getGDPRSetting", null).value);
        engine.detachFromActivity();
        // With no Activity attached, the test expects -2.
        assertEquals(-2, call("getGDPRSetting", null).value);
    }

    @Test
    public void googleConsentFormAsksOnlyInTheUseArea() {
        // FlutterGoogleGDPRConsent builds the name from a fixed prefix and a random UUID, so only
        // the prefix can be checked.
        String channel = (String) call("initGDPRforGoogle", null).value;
        assertTrue(channel.startsWith("com.bidmad.sdk/"));
        call("setUseArea", false);
        // Outside the use area showForm answers at once with the stored status, -1 here, and no
        // dialog is built.
        FlutterEngine.Reply outside = engine.dartCall(channel, "showForm", null);
        assertEquals(-1, outside.value);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        call("setUseArea", true);
        FlutterEngine.Reply inside = engine.dartCall(channel, "showForm", null);
        // In the use area the reply waits for the dialog, so answered stays false until a button
        // is pressed.
        assertFalse(inside.answered);
        // Agree stores USE through Consent and completes the pending reply with 1, which
        // getGDPRSetting then reads back as well.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inside.value);
        assertEquals(1, call("getGDPRSetting", null).value);
        assertTrue(engine.dartCall(channel, "other", null).notImplemented);
    }

    @Test
    public void caulyAndPangleBannersLoadAtTheBottomAndReportClicks() {
        call("initializeSdk", null);
        // FlutterAdView.show adds each banner to the content view, so the newest banner is its
        // last child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        String cauly = loadBanner("initBannerChannel", banner("cauly", "app-1"));
        assertEquals(List.of("onLoadAd"), toDart(cauly));
        ViewGroup caulyHost = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) caulyHost.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("onLoadAd", "onClickAd"), toDart(cauly));

        Map<String, Object> pangleArgs = banner("pangle", "app-2");
        // A label makes FlutterAdView pass an ARPMEntry, so this banner also carries a label view.
        pangleArgs.put("label", "AD");
        String pangle = loadBanner("initBannerChannel", pangleArgs);
        assertEquals(List.of("onLoadAd"), toDart(pangle));
        ViewGroup pangleHost = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        pangleHost.getChildAt(0).performClick();
        assertEquals(List.of("onLoadAd", "onClickAd"), toDart(pangle));
    }

    @Test
    public void bannerWidgetFactoryIsRegisteredOnceAndItsWidgetsLoad() {
        call("initializeSdk", null);
        // Called twice: the second call must still be answered.
        call("initBannerWidget", null);
        assertTrue(call("initBannerWidget", null).answered);
        // FlutterBannerWidgetFactory names the widget's channel from the view type, "/" and the
        // view id, 7 here.
        View widget = engine.createView("BidmadBannerWidget", 7, null);
        assertNotNull(widget);
        engine.dartCall("BidmadBannerWidget/7", "load", banner("cauly", "app-1"));
        assertEquals(List.of("onLoadAd"), toDart("BidmadBannerWidget/7"));

        FlutterEngine second = new FlutterEngine();
        second.add(new OpenBiddingPlugin());
        second.attachToActivity(activity);
        second.dartCall(COMMON, "initBannerWidget", null);
        // The test expects initBannerWidget on a second engine to leave it without the factory, so
        // createView returns null there.
        assertNull(second.createView("BidmadBannerWidget", 8, null));
    }

    @Test
    public void interstitialShowsInADialogAndReportsItsClosing() {
        call("initializeSdk", null);
        String channel = loadBanner("initInterstitialChannel", banner("cauly", "app-1"));
        assertEquals(List.of("onLoadAd"), toDart(channel));
        // FlutterInterstitial.show placed the view in a full-screen Dialog; dismissing it fires
        // the listener that sends onCloseAd.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertEquals(List.of("onLoadAd", "onCloseAd"), toDart(channel));
    }

    @Test
    public void rewardIsGivenOnlyAfterALoadedAd() {
        call("initializeSdk", null);
        // The pangle load succeeds and sets this FlutterReward's loaded flag, so closing sends
        // onRewardedAd before onCloseAd.
        String loaded = loadBanner("initRewardChannel", banner("pangle", "app-1"));
        toDart(loaded);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(List.of("onLoadAd", "onRewardedAd", "onCloseAd"), toDart(loaded));

        // A new channel means a new FlutterReward with its flag still false; an empty adcode is
        // expected to end in TYPE_NOFILL, so closing sends only onCloseAd.
        String failed = loadBanner("initRewardChannel", banner("cauly", ""));
        toDart(failed);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(List.of("onFailAd TYPE_NOFILL", "onCloseAd"), toDart(failed));
    }
}
