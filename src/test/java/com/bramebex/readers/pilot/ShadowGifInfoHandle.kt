package com.bramebex.readers.pilot

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * android-gif-drawable decodes in a native library that has no JVM build: with its package
 * instrumented (robolectric.properties) the natives answer 0, and this handle reports a 1×1 image so
 * a GifDrawable can be made (the chat's victory animation).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
class ShadowGifInfoHandle {
    @Implementation
    fun getWidth(): Int = 1

    @Implementation
    fun getHeight(): Int = 1
}
