// Stand-in for AndroidAutoSize 1.2's AutoSizeCompat (me.jessyan.autosize): sets a Resources' density so that
// the design size in dp spans the screen (density = screen pixels / design dp).
package me.jessyan.autosize;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Adapts the density of these resources to a design of sizeInDp along the screen's width
     * (isBaseOnWidth) or height, using the screen size set in AutoSizeConfig (or else the
     * resources' own display size).
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = config.getScreenWidth() > 0 ? config.getScreenWidth() : metrics.widthPixels;
        int screenHeight = config.getScreenHeight() > 0 ? config.getScreenHeight() : metrics.heightPixels;
        float targetDensity = (isBaseOnWidth ? screenWidth : screenHeight) / sizeInDp;
        if (targetDensity <= 0) {
            return;
        }
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        if (config.getUnitsManager().isSupportSP()) {
            DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
            float fontScale = config.isExcludeFontScale() ? 1f : system.scaledDensity / system.density;
            metrics.scaledDensity = targetDensity * fontScale;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.densityDpi = metrics.densityDpi;
        configuration.screenWidthDp = (int) (screenWidth / targetDensity);
        configuration.screenHeightDp = (int) (screenHeight / targetDensity);
    }
}
