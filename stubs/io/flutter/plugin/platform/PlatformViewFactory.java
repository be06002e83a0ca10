/*
 * Stand-in for the Flutter engine's platform view factory (stubs/), without its argument codec.
 */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
