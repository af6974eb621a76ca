/*
 * Gives static entry points to the shared SchemeManager instance. init stores the scheme name and
 * handler on it, and go and goFormOther pass the context and scheme string to that same instance.
 */
package com.ixrevel.tope_base.scheme

import android.content.Context
import unnamed.SchemeHandler
import unnamed.SchemeManager

object TopeScheme {
    @Throws(Exception::class)
    @JvmStatic
    fun go(context: Context?, scheme: String?) {
        SchemeManager.getInstance().go(context, scheme)
    }

    @Throws(Exception::class)
    @JvmStatic
    fun goFormOther(context: Context?, scheme: String?) {
        SchemeManager.getInstance().goFromOther(context, scheme)
    }

    @JvmStatic
    fun init(schemeName: String?, schemeHandler: SchemeHandler?) {
        SchemeManager.getInstance().setSchemeName(schemeName)
        SchemeManager.getInstance().setSchemeHandler(schemeHandler)
    }
}
