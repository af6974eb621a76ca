// Stand-in for Flutter's io.flutter.plugin.common.MethodCall, under the name this project's code imports it
// by: a method name and its arguments as they arrived on a FlutterMethodChannel (JSON values: JSONObject,
// JSONArray, String, Number, Boolean, or null).
package unnamed;

public final class MethodCallRequest {

    public final String method;
    public final Object arguments;

    public MethodCallRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
