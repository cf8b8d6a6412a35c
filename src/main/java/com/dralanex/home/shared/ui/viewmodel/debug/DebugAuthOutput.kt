/*
 * Closed set of two singleton outputs, close or proceed requested.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed interface DebugAuthOutput {
    data object CloseRequested : DebugAuthOutput
    data object ProceedRequested : DebugAuthOutput
}
