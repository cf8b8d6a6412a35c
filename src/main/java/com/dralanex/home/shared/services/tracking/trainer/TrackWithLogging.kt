/*
 * Runs a suspending tracking call and logs any Exception it throws instead of passing the
 * exception on.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.log.Log

internal suspend fun trackWithLogging(
    tracker: suspend () -> Unit
) {
    try {
        tracker()
    }
    catch (e: Exception) {
        Log.e(e)
    }
}
