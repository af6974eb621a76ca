// Stand-in for AndroidAutoSize 1.2's AutoSizeConfig (me.jessyan.autosize), written from this project's
// callers. Started by InitProvider (declared in the manifest, as the library's own manifest does): it then
// adapts each activity when it is created and started, telling the onAdaptListener before and after. A
// CustomAdapt activity gives its own design size; others use the manifest's design_width_in_dp meta-data
// when there is one, else keep the system density.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private boolean excludeFontScale;
    private onAdaptListener onAdaptListener;
    private int screenWidth;
    private int screenHeight;
    private int designWidthInDp;
    private boolean initialized;
    private float initDensity;
    private int initDensityDpi;
    private float initScaledDensity;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    /**
     * true: sp sizes ignore the system font scale.
     */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    int getScreenWidth() {
        return screenWidth;
    }

    int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Reads the screen and design sizes and starts adapting activities (once).
     */
    synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        initDensity = metrics.density;
        initDensityDpi = metrics.densityDpi;
        initScaledDensity = metrics.scaledDensity;
        int[] size = ScreenUtils.getScreenSize(application);
        screenWidth = size[0];
        screenHeight = size[1];
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no meta-data: only CustomAdapt activities are adapted
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void adapt(Activity activity) {
        onAdaptListener listener = onAdaptListener;
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        if (activity instanceof CustomAdapt) {
            CustomAdapt custom = (CustomAdapt) activity;
            AutoSizeCompat.autoConvertDensity(activity.getResources(), custom.getSizeInDp(), custom.isBaseOnWidth());
        } else if (designWidthInDp > 0) {
            AutoSizeCompat.autoConvertDensity(activity.getResources(), designWidthInDp, true);
        } else {
            // no design size for this activity: the density it may share with an adapted one goes back
            // to the system's
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = initDensity;
            metrics.densityDpi = initDensityDpi;
            metrics.scaledDensity = initScaledDensity;
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }
}
