/*
 * Opens the "flutter/deferredcomponent" method channel over the given messenger with the standard
 * codec. It installs a handler that reacts to every call, whatever its method name, by invoking
 * resolveComponent on this channel.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeferredComponentChannel {
    public final FlutterMethodChannel channel;
    public Map<String, List<FlutterMethodChannel.MethodResultCallback>> componentsByName;
    @VisibleForTesting
    public final FlutterMethodChannel.MethodCallHandler methodCallHandler;

    public DeferredComponentChannel(MessageTransport messenger) {
        // The handler is created before the channel so that setMethodCallHandler below receives it
        // rather than null.
        this.methodCallHandler = new FlutterMethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCallRequest call, FlutterMethodChannel.MethodResultCallback result) {
                DeferredComponentChannel.resolveComponent(DeferredComponentChannel.this);
            }
        };
        this.channel = new FlutterMethodChannel(messenger, "flutter/deferredcomponent", StandardCodec.INSTANCE);
        this.channel.setMethodCallHandler(this.methodCallHandler);
        ServiceInjector.instance().componentManager();
        this.componentsByName = new HashMap<>();
    }

    // No component manager is kept by this channel, so there is never one to hand out.
    public static ComponentManager resolveComponent(DeferredComponentChannel channel) {
        return null;
    }
}
