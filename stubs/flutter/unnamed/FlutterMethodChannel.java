// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel, under the name this project's code imports
// it by: method calls over a BinaryMessenger channel, coded as JSON ({"method": …, "args": …}; a reply as
// {"result": …}). Either end of a DartExecutor can hold one.
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Encodes each outgoing call as a UTF-8 JSON envelope; for incoming calls it parses the envelope,
 * hands the call to the handler and sends the handler's result back the same way. Flutter's own
 * MethodChannel uses the binary StandardMethodCodec by default instead.
 */
public class FlutterMethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public FlutterMethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Calls a method on the other end (no reply is awaited).
     */
    public void invokeMethod(String method, Object arguments) {
        JSONObject call = new JSONObject();
        try {
            call.put("method", method);
            call.put("args", toJson(arguments));
        } catch (JSONException e) {
            throw new IllegalArgumentException("arguments of " + method + " are not JSON values", e);
        }
        messenger.send(name, encode(call), null);
    }

    /**
     * Handles the method calls arriving on this channel (null: stop handling them).
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCallRequest call;
            try {
                JSONObject json = new JSONObject(decode(message));
                call = new MethodCallRequest(json.getString("method"), json.isNull("args") ? null : json.get("args"));
            } catch (JSONException e) {
                Log.w("FlutterMethodChannel", "bad method call on " + name, e);
                reply.reply(null);
                return;
            }
            handler.onMethodCall(call, result -> {
                JSONObject envelope = new JSONObject();
                try {
                    envelope.put("result", toJson(result));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("result of " + call.method + " is not a JSON value", e);
                }
                reply.reply(encode(envelope));
            });
        });
    }

    private static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value;
    }

    private static ByteBuffer encode(JSONObject json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    private static String decode(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCallRequest call, MethodResultCallback result);
    }

    /**
     * A handler here can only report success; Flutter's MethodChannel.Result also has error and
     * notImplemented.
     */
    public interface MethodResultCallback {
        void success(Object result);
    }
}
