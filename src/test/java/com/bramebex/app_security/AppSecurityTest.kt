/*
 * Runs the native package check under Robolectric twice. The first call uses the real Application
 * and must return the string "true". The second uses a ContextWrapper that changes only
 * getPackageName and must return "false".
 */
package com.bramebex.app_security

import android.app.Application
import android.content.ContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The package-name check behind ConfigManager.getToken: only the app's own package passes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSecurityTest {
    @Test
    fun onlyTheAppsOwnPackagePasses() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("true", AppSecurity.checkPackNameFromJNI(app))
        // Every other call goes through to the real app, so the second result depends on the
        // package name alone.
        val other = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.copy"
        }
        assertEquals("false", AppSecurity.checkPackNameFromJNI(other))
    }
}
