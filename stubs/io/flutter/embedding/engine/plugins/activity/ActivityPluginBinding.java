/*
 * Stand-in for the Flutter engine's Activity binding (stubs/): it gives the host Activity.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
