package com.dralanex.home.shared.features.updateForcer.domain

/**
 * Outcome of the update forcer check.
 */
sealed interface UpdateForcerDecision {

    /** Installed version satisfies the required minimum — proceed with the normal flow. */
    data object NotRequired : UpdateForcerDecision

    /** Installed version is below the required minimum — an update is needed. */
    data class Required(
        /** OS is at or above `minimalSystemRequiredVersion`: the update is mandatory. */
        val isForced: Boolean,
    ) : UpdateForcerDecision
}
