/*
 * Loads the native library app_zip3 when the class initializes and declares one native static
 * method that takes a Context and returns a String.
 */
package com.bramebex.app_security;

import android.content.Context;

public class AppSecurity {

    public native static String checkPackNameFromJNI(Context mContext);

    static {
        System.loadLibrary("app_zip3");
    }
}
