package com.dralanex.home.shared.platform

import kotlinx.coroutines.flow.Flow

/**
 * Runtime side of the subscription model. A [SubHandler] converts each running sub into a
 * [Flow] of [Action]s that the vm dispatches back through the updater.
 */
fun interface SubHandler<Sub, Action> {
    /**
     * Called with a declared sub; its actions dispatch only while that sub stays declared.
     */
    fun run(sub: Sub): Flow<Action>
}
