/*
 * Adapts SmartButtonOnboardingController into a plain no-argument callback that calls dismiss on
 * it each time it runs.
 */
package com.dralanex.solsania.view.hud

import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingController

internal class SmartButtonOnboardingDismissAction(
    private val controller: SmartButtonOnboardingController,
) : () -> Unit {
    override fun invoke() = controller.dismiss()
}
