/*
 * Declares the single dismissal flag that smart-button onboarding storage exposes.
 */
package com.dralanex.solsania.view.hud.onboarding

interface SmartButtonOnboardingStoreType {
    var isDismissed: Boolean
}
