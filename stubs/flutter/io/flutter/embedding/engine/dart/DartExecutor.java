// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: the messenger between the app and
// the Dart program. No Dart runs here: the Dart program's end is getDartSide(), a messenger whoever plays
// that part (a test, the start command) sends and listens on. Messages are delivered on the main thread.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BinaryMessageHandler> appHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(appHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            put(dartHandlers, channel, handler);
        }
    };

    /**
     * Sends from the app to the Dart program.
     */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    /**
     * Handles, in the app, messages the Dart program sends.
     */
    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(appHandlers, channel, handler);
    }

    /**
     * The Dart program's end of the channels.
     */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    /**
     * Drops every channel handler, on both ends.
     */
    public void clear() {
        synchronized (this) {
            appHandlers.clear();
            dartHandlers.clear();
        }
    }

    private void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        synchronized (this) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    private void deliver(Map<String, BinaryMessageHandler> handlers, String channel, ByteBuffer message, BinaryReply callback) {
        mainHandler.post(() -> {
            BinaryMessageHandler handler;
            synchronized (this) {
                handler = handlers.get(channel);
            }
            if (handler == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            handler.onMessage(message, reply -> {
                if (callback != null) {
                    mainHandler.post(() -> callback.reply(reply));
                }
            });
        });
    }
}
