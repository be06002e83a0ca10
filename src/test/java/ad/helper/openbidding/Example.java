/*
 * The example, left out of the plain test run: the stand-in engine does Dart's part under
 * Robolectric and prints each reply and each message sent back to Dart.
 */
package ad.helper.openbidding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Asserts nothing and only prints, so its output shows the order of replies and messages between
 * the plug-in and Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine();
        engine.add(new OpenBiddingPlugin());
        // Attaching hands the Activity to FlutterCommon through
        // OpenBiddingPlugin.onAttachedToActivity; the banner below is placed over it.
        engine.attachToActivity(activity);
        String common = "com.bidmad.sdk.common/Flutter";

        // Must come before load, because BaseAdView.load reports TYPE_FAIL without reaching an
        // adapter while the SDK is uninitialized.
        engine.dartCall(common, "initializeSdk", null);
        System.out.println("initializeSdk sent");
        // The reply's value is the name of a new channel for that banner; load is sent there, not
        // on the common channel.
        String channel = (String) engine.dartCall(common, "initBannerChannel", null).value;
        System.out.println("initBannerChannel -> " + channel);
        // Width and height go as numbers, which AdEntry turns into text with String.valueOf and
        // BaseAdView.setPlaceCenter parses back, so 320 lays out as round(320 × density) pixels.
        Map<String, Object> banner = Map.of("adtype", "cauly", "adcode", "example-app",
                "size", "320x50", "width", 320, "height", 50);
        System.out.println("load -> answered: " + engine.dartCall(channel, "load", banner).answered);
        // Running the main looper delivers queued work, such as adapter callbacks, before the
        // messages sent to Dart are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (MethodCall call : engine.sentToDart(channel)) {
            System.out.println("to Dart on " + channel + ": " + call.method + (call.arguments == null ? "" : " " + call.arguments));
        }
    }
}
