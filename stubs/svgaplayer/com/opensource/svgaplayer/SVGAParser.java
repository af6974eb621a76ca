// Stand-in for SVGAPlayer 2.6's SVGAParser (com.opensource.svgaplayer): decodes an animation from the app's
// assets in the background and hands it over on the main thread. The placeholder format (see
// SVGAVideoEntity) carries no audio, so there are no files for a PlayCallback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                SVGAVideoEntity entity = SVGAVideoEntity.read(in);
                mainHandler.post(() -> callback.onComplete(entity));
            } catch (IOException e) {
                Log.w("SVGAParser", "cannot decode asset " + name, e);
                mainHandler.post(callback::onError);
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }
}
