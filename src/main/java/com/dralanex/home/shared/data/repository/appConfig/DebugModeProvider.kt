/*
 * Exposes only the debug flag, as a StateFlow that observers can collect.
 */
package com.dralanex.home.shared.data.repository.appConfig

import kotlinx.coroutines.flow.StateFlow

interface DebugModeProvider {
    val isDebug: StateFlow<Boolean>
}
