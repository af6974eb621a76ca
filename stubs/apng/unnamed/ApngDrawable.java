// Stand-in for APNG4Android's APNGDrawable (com.github.penfeizhou.android.animation.apng), under the name
// this project's code imports it by. It draws its ApngResource's image as a still and plays it as the
// library does its frames: it starts when it becomes visible, counts one loop per LOOP_MS, and after the
// loop limit (0 = endless) it stops and tells its callbacks, which hear onAnimationStart and
// onAnimationEnd once per run.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

public class ApngDrawable extends Drawable implements Animatable2Compat {
    /**
     * Every loop here lasts this fixed second, whatever the file holds. The library times a loop
     * by the delays of the frames in the APNG itself.
     */
    static final long LOOP_MS = 1000;

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loopLimit;
    private int loops;
    private boolean running;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            loops++;
            if (loopLimit > 0 && loops >= loopLimit) {
                stop();
            } else {
                handler.postDelayed(this, LOOP_MS);
            }
        }
    };

    public ApngDrawable(ApngResource resource) {
        this.bitmap = resource.decode();
    }

    public void setLoopLimit(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        loops = 0;
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationStart(this);
        }
        handler.postDelayed(loopEnd, LOOP_MS);
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(loopEnd);
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void registerAnimationCallback(@NonNull AnimationCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean unregisterAnimationCallback(@NonNull AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
