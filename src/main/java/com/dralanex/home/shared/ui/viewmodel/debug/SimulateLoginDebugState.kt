/*
 * View state for the simulated-login panel; copying is offered only when a non-blank session block
 * is present.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class SimulateLoginDebugState(
    val pastedText: String = "",
    val sessionBlock: String? = null,
    val isBusy: Boolean = false,
    val statusLabel: String = "",
    val statusKind: SimulateLoginStatusKind = SimulateLoginStatusKind.Idle,
) {
    val canCopy: Boolean get() = !sessionBlock.isNullOrBlank()
}
