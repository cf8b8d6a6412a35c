/*
 * Events a popup flow emits: a popup to surface with its origin, a fired trigger, or a dismissal.
 */
package com.dralanex.home.shared.features.popup

sealed interface PopupOutput {
    data class Surface(
        val popup: PendingPopup,
        val origin: PopupOrigin,
    ) : PopupOutput

    data class TriggerFired(
        val origin: PopupOrigin,
    ) : PopupOutput

    data object Dismissed : PopupOutput
}
