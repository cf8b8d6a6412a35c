/*
 * Suspend contract for reading and writing three onboarding facts: whether hardware setup is done,
 * when the paywall was last shown, and whether the push prompt appeared.
 */
package com.dralanex.home.shared.data.repository.onboarding

private const val FILE_NAME = "onboarding_state.json"

interface OnboardingStateRepository {
    suspend fun isHardwareSetupCompleted(): Boolean
    suspend fun setHardwareSetupCompleted(value: Boolean)

    suspend fun paywallLastShownAtEpochMs(): Long?
    suspend fun setPaywallLastShownAt(epochMs: Long)

    suspend fun wasPushPromptShown(): Boolean
    suspend fun setPushPromptShown(value: Boolean)
}
