/*
 * Stand-in for the Flutter engine (stubs/), with no Dart VM. It attaches plug-ins to itself and to
 * an Activity, routes calls to channel handlers, keeps per channel what is sent to Dart, and places
 * the registered factories' platform views over the Activity.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as engine, messenger and view registry at once. Plug-ins get it as both of the latter
 * through their binding. Calls from Dart go to the handler set for their channel, and what
 * plug-ins send is kept per channel for reading back.
 */
public class FlutterEngine implements BinaryMessenger, PlatformViewRegistry {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final List<ActivityAware> activityAware = new ArrayList<>();
    private Activity activity;

    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this, this));
        if (plugin instanceof ActivityAware) activityAware.add((ActivityAware) plugin);
    }

    public void attachToActivity(Activity pActivity) {
        activity = pActivity;
        for (ActivityAware plugin : activityAware) plugin.onAttachedToActivity(() -> pActivity);
    }

    public void detachFromActivity() {
        activity = null;
        for (ActivityAware plugin : activityAware) plugin.onDetachedFromActivity();
    }

    public Reply dartCall(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    public List<MethodCall> sentToDart(String channel) {
        return sent.computeIfAbsent(channel, k -> new ArrayList<>());
    }

    /**
     * Needs attachToActivity first, since the factory gets the Activity as its context and the
     * view is added onto that Activity's content.
     */
    public View createView(String viewType, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) return null;
        View view = factory.create(activity, viewId, args).getView();
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void send(String channel, MethodCall message) {
        sentToDart(channel).add(message);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public static class Reply implements MethodChannel.Result {
        public boolean answered, notImplemented;
        public Object value;
        public String errorCode, errorMessage;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }
}
