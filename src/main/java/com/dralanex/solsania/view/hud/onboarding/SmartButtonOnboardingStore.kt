/*
 * Persists whether the smart-button onboarding was dismissed, reading and writing one boolean
 * through sharedPreferencesManager under a fixed key on each access.
 */
package com.dralanex.solsania.view.hud.onboarding

import com.dralanex.solsania.app.SharedPreferencesManager

class SmartButtonOnboardingStore(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : SmartButtonOnboardingStoreType {
    override var isDismissed: Boolean
        get() = sharedPreferencesManager.bool(DISMISSED_KEY)
        set(value) = sharedPreferencesManager.setBool(DISMISSED_KEY, value)

    companion object {
        private const val DISMISSED_KEY = "smart_button_onboarding_dismissed"
    }
}
