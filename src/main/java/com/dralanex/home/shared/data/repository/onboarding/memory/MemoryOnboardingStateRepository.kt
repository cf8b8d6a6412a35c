/*
 * Keeps the onboarding flags in plain fields of one instance, so values last only as long as that
 * object and nothing reaches storage; each getter returns what its matching setter last stored.
 */
package com.dralanex.home.shared.data.repository.onboarding.memory

import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository

class MemoryOnboardingStateRepository : OnboardingStateRepository {

    private var hardwareSetupCompleted = false
    /**
     * Stays null until setPaywallLastShownAt is first called, and no method sets it back to null.
     */
    private var paywallLastShownAtEpochMs: Long? = null
    private var pushPromptShown = false

    override suspend fun isHardwareSetupCompleted(): Boolean = hardwareSetupCompleted

    override suspend fun setHardwareSetupCompleted(value: Boolean) {
        hardwareSetupCompleted = value
    }

    override suspend fun paywallLastShownAtEpochMs(): Long? = paywallLastShownAtEpochMs

    override suspend fun setPaywallLastShownAt(epochMs: Long) {
        paywallLastShownAtEpochMs = epochMs
    }

    override suspend fun wasPushPromptShown(): Boolean = pushPromptShown

    override suspend fun setPushPromptShown(value: Boolean) {
        pushPromptShown = value
    }
}
