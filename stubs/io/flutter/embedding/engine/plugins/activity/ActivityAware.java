/*
 * Stand-in for the Flutter engine's interface of plug-ins that follow the host Activity (stubs/).
 */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
