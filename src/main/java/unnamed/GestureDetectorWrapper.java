/*
 * Wraps a platform GestureDetector behind a small delegate interface. The wrapper forwards touch
 * events and the double-tap listener to a delegate chosen once at construction, and the delegate
 * forwards them to the detector.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDetectorWrapper {
    public final GestureDetectorDelegate gestureDelegate;

    public GestureDetectorWrapper(Context context,
            GestureDetector.OnGestureListener onGestureListener) {
        // Passes a null handler on to the GestureDetector constructor.
        this(context, onGestureListener, null);
    }

    public GestureDetectorWrapper(Context context,
            GestureDetector.OnGestureListener onGestureListener,
            Handler handler) {
        // The delegate is final, so this default one is used for the wrapper's whole life.
        gestureDelegate = new DefaultGestureDetectorDelegate(context, onGestureListener, handler);
    }

    /**
     * Returns whatever the detector returns, which tells whether the listener consumed the event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDelegate.onTouchEvent(event);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        gestureDelegate.setOnDoubleTapListener(onDoubleTapListener);
    }

    public interface GestureDetectorDelegate {
        boolean onTouchEvent(MotionEvent event);

        void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);
    }

    public static class DefaultGestureDetectorDelegate implements GestureDetectorDelegate {
        public final GestureDetector detector;

        public DefaultGestureDetectorDelegate(
                Context context, GestureDetector.OnGestureListener onGestureListener, Handler handler) {
            // The detector keeps the listener it is given and calls it as it recognizes gestures
            // in the events passed in.
            detector = new GestureDetector(context, onGestureListener, handler);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        @Override
        public void setOnDoubleTapListener(
                GestureDetector.OnDoubleTapListener onDoubleTapListener) {
            detector.setOnDoubleTapListener(onDoubleTapListener);
        }
    }
}
