package com.dralanex.piano.Bridges

import kotlin.jvm.Volatile

/**
 * Holds debug login credentials, which `DebugLoginBridge` exposes to JS
 * as module constants.
 */
internal object DebugLoginHolder {
    /**
     * Volatile so a value written on one thread is seen by the bridge reading it on another.
     */
    @Volatile
    var email: String? = null

    @Volatile
    var password: String? = null
}
