/*
 * Stand-in for the Flutter engine's platform view registry (stubs/): false when the type is taken.
 */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
