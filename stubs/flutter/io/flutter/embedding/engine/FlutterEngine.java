// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: with no Flutter engine or Dart program
// here, it holds just the messenger (DartExecutor) between the app and the Dart program's end.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor;

    public FlutterEngine(Context context) {
        this.dartExecutor = new DartExecutor();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /**
     * Drops every channel handler.
     */
    public void destroy() {
        dartExecutor.clear();
    }
}
