package com.bramebex.readers.start

import com.bramebex.readers.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: `-Dstart.taps=a,b=text,…` are played in order, `-Dstart.link=…` is the
 * start intent's data. Runs in a fork of its own (native graphics is a sandbox of its own, and the
 * app's native check loads into one class loader only).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    @Test
    fun run() {
        Phone(System.getProperty("start.link")).use { phone ->
            System.getProperty("start.taps", "").split(',').filter { it.isNotBlank() }.forEach { phone.show(); phone.tap(it) }
            phone.show()
        }
    }

    @Test
    fun firstLaunchShowsTheAgreementAndAcceptingLeadsToLogin() {
        Phone().use { phone ->
            assertTrue(phone.texts().contains("同意"))
            phone.tap("tv_submit")
            assertEquals(LoginActivity::class.java, phone.activity.javaClass)
        }
    }
}
