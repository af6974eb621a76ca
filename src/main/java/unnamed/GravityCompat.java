/*
 * Places a rectangle inside a container by gravity and layout direction, forwarding each call to
 * the platform Gravity methods, some of them through a nested API 17 helper.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

import androidx.annotation.RequiresApi;

/**
 * Compatibility utilities for the {@link android.view.Gravity} class.
 */
public final class GravityCompat {

    public static void apply(int gravity, int w, int h, Rect container, Rect outRect,
            int layoutDirection) {
        // Calls the API 17 helper without checking the SDK level, so callers need API 17 or later.
        GravityCompatJellybeanMr1.apply(gravity, w, h, container, outRect, layoutDirection);
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }


    @RequiresApi(17)
    public static class GravityCompatJellybeanMr1 {
        public static void apply(int gravity, int w, int h, Rect container, Rect outRect,
                int layoutDirection) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        }

        /**
         * This overload also takes horizontal and vertical adjustments, which are passed to the
         * platform unchanged.
         */
        public static void apply(int gravity, int w, int h, Rect container, int xAdj, int yAdj,
                Rect outRect, int layoutDirection) {
            Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
        }

        /**
         * inoutObj is both input and output: the platform moves it in place to fit within display.
         */
        public static void applyDisplay(int gravity, Rect display, Rect inoutObj,
                int layoutDirection) {
            Gravity.applyDisplay(gravity, display, inoutObj, layoutDirection);
        }
    }
}
