/*
 * Stand-in for the Flutter engine's platform view (stubs/): the native view that the engine places.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();
}
