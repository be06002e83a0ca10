/*
 * The plug-in that the Flutter engine starts: attached to the engine it builds FlutterCommon and
 * opens its channel; it hands FlutterCommon the Activity it is attached to, or null once detached.
 */
package ad.helper.openbidding;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class OpenBiddingPlugin implements FlutterPlugin, ActivityAware {
    private FlutterCommon mCommon;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        mCommon = new FlutterCommon(binding);
        mCommon.initChannel();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        mCommon.setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivity() {
        mCommon.setActivity(null);
    }
}
