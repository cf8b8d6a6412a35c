/*
 * Turns debug-overlay view-model state into DebugOverlayChanged navigation actions. A new action
 * is emitted only when the derived overlay value differs from the previous one.
 */
package com.dralanex.home.shared.navigation.commonApp

import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationOverlay
import com.dralanex.home.shared.navigation.commonApp.root.NavAction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Projects the shared debug-overlay state into ROOT's owned overlay.
 */
internal fun debugOverlaySub(debugOverlay: DebugOverlayViewModel): Flow<NavAction<Nothing>> =
    debugOverlay.state
        .map(::debugOverlayOf)
        .distinctUntilChanged()
        .map { NavAction.DebugOverlayChanged(it) }

/**
 * Returns null when no unlock area, pin pad or overlay is visible. Otherwise coversApp is true if
 * the pin pad is shown or the overlay's panel is open. For example, a visible overlay with its
 * panel closed gives coversApp false.
 */
internal fun debugOverlayOf(state: DebugOverlayState): AppNavigationOverlay.Debug? {
    if (
        !state.isUnlockAreaVisible &&
        !state.isPinPadVisible &&
        !state.isOverlayVisible
    ) return null

    return AppNavigationOverlay.Debug(
        coversApp =
            state.isPinPadVisible || (state.isOverlayVisible && state.isPanelOpen),
    )
}
