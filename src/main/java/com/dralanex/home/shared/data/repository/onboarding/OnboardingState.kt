/*
 * Serializable snapshot of onboarding progress; every field has a default, so a record missing any
 * field still decodes.
 */
package com.dralanex.home.shared.data.repository.onboarding

import kotlinx.serialization.Serializable

@Serializable
internal data class OnboardingState(
    val hardwareSetupCompleted: Boolean = false,
    val paywallLastShownAtEpochMs: Long? = null,
    val pushPromptShown: Boolean = false,
)
