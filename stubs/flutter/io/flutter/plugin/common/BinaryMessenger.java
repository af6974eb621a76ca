// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: sends messages on named channels and
// takes the messages that arrive on them.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /**
     * Sends a message on the channel; callback (if any) gets the reply, null when nothing handles it.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /**
     * Handles the messages arriving on the channel (null: stop handling them).
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
