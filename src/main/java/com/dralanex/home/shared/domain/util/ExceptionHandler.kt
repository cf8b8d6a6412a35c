/*
 * Runs block on the receiver, logging any Throwable instead of rethrowing it.
 */
package com.dralanex.home.shared.domain.util

import com.dralanex.home.shared.services.log.Log

internal inline fun <T, R> T.homeRunCatching(block: T.() -> R) {
    try {
        block()
    } catch (e: Throwable) {
        Log.e(e)
    }
}
