/*
 * Exposes the current list of auth tokens as an observable StateFlow.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import kotlinx.coroutines.flow.StateFlow

interface DebugAuth {
    val tokens: StateFlow<List<AuthToken>>
}
