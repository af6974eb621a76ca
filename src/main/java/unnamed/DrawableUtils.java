/*
 * Thin wrappers over the AndroidX compat helpers, so drawables and colours load the same way on
 * older and newer platform versions.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Drawables and colours by resource id, themed by the given context.
 */
public class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        // The context's theme resolves any theme attributes inside the drawable.
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawable(Resources resources, int resId, Resources.Theme theme) {
        // A null theme loads the drawable without theming.
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
