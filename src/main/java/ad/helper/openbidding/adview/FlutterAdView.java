/*
 * A banner that Dart drives on its own channel. Its method load takes the request as a map
 * (adtype, adcode, pubid, size, width, height, and optionally label and childDirected), places the
 * view as a bottom banner over the Activity when it has no parent yet, and loads. The outcome goes
 * back to Dart on the same channel as onLoadAd, onFailAd (with the failure type) or onClickAd.
 */
package ad.helper.openbidding.adview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterAdView extends BaseAdView {
    protected final Activity mActivity;
    protected MethodChannel mChannel;

    public FlutterAdView(Activity pActivity) {
        super(pActivity);
        mActivity = pActivity;
    }

    @SuppressWarnings("unchecked")
    public void initChannel(BinaryMessenger messenger, String channelNm) {
        mChannel = new MethodChannel(messenger, channelNm);
        mChannel.setMethodCallHandler((call, result) -> {
            if ("load".equals(call.method)) {
                load((Map<String, Object>) call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public void load(Map<String, Object> args) {
        show();
        adOpt = new AdOption(Boolean.TRUE.equals(args.get("childDirected")));
        Object label = args.get("label");
        load(new AdEntry(args), label == null ? null : new ARPMEntry(label.toString()));
    }

    /** Places the view where the ad shows: here, at the bottom of the Activity. */
    protected void show() {
        if (getParent() == null) {
            mActivity.addContentView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public void loadSuccess(AdEntry entry) {
        mChannel.invokeMethod("onLoadAd", null);
    }

    @Override
    public void loadFailed(String type, AdEntry entry) {
        mChannel.invokeMethod("onFailAd", type);
    }

    @Override
    public void loadClicked(AdEntry entry) {
        mChannel.invokeMethod("onClickAd", null);
    }
}
