/*
 * Stand-in for the Flutter engine's messenger (stubs/). It has no byte codec: method calls pass
 * as they are, to Dart with send and from Dart to the handler set for their channel.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, MethodCall message);

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
