package com.ixrevel.tope_base;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/**
 * Base Application of the tope_base module. init() is called from the app's onCreate and only
 * pre-initialises Umeng; initUment() completes the Umeng start once the user has accepted the
 * agreement.
 */
public class TopeApplication extends Application {
    private static TopeApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * appId and appKey identify the app to the analytics service; channel is the install channel.
     */
    public void init(boolean debug, String appId, String appKey, String channel) {
        UMConfigure.setLogEnabled(debug);
        UMConfigure.preInit(this, appKey, channel);
    }

    public static void initUment(boolean debug, String appKey, String channel) {
        UMConfigure.setLogEnabled(debug);
        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
