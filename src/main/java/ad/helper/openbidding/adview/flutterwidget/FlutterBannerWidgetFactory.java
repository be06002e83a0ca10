/*
 * Makes the banner widgets that Dart embeds: each is a new FlutterAdView listening on the view
 * type's name, "/" and the view id. The engine places the view, and Dart then loads it.
 */
package ad.helper.openbidding.adview.flutterwidget;

import ad.helper.openbidding.adview.FlutterAdView;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class FlutterBannerWidgetFactory extends PlatformViewFactory {
    private final Activity mActivity;
    private final BinaryMessenger mMessenger;

    public FlutterBannerWidgetFactory(Activity pActivity, BinaryMessenger messenger) {
        mActivity = pActivity;
        mMessenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        FlutterAdView adView = new FlutterAdView(mActivity);
        adView.initChannel(mMessenger, "BidmadBannerWidget/" + viewId);
        return () -> adView;
    }
}
