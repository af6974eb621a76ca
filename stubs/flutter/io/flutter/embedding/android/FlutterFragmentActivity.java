// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragmentActivity: a FragmentActivity that owns
// a FlutterEngine (no Flutter UI is drawn: its content is an empty frame) and, once it starts, hands the
// engine to configureFlutterEngine, where subclasses set up their channels.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {

    private FlutterEngine flutterEngine;
    private boolean engineConfigured;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        setContentView(new FrameLayout(this));
    }

    /**
     * The engine is configured when the activity first starts, after the subclass's onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!engineConfigured) {
            engineConfigured = true;
            configureFlutterEngine(flutterEngine);
        }
    }

    /**
     * Sets up the engine's channels; there are no generated plugins to register here.
     */
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    /**
     * The engine of this activity (its DartExecutor's Dart side is where the Dart program's part is played).
     */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterEngine.destroy();
    }
}
