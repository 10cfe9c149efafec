/*
 * A single object that holds the host's configuration bundle; nothing in it assigns the bundle, so
 * getBaseConfigBundle returns null.
 */
package com.baidu.navisdk.framework

import android.os.Bundle

/**
 * The SDK's link to the host map application, which supplies its configuration. A host that gives
 * none, as here, leaves the SDK on its own defaults.
 */
object EngineCenter {
    private var baseConfig: Bundle? = null

    /** The host's base configuration, or null when the host gave none. */
    @JvmStatic
    fun getBaseConfigBundle(): Bundle? = baseConfig
}
