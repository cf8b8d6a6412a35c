/*
 * Post-login onboarding steps; SmpState.decidedStage maps each one to a stage, and Unknown keeps
 * the stage undecided.
 */
package com.dralanex.home.shared.product.smp

/**
 * SMP post-login onboarding progress.
 */
sealed interface SmpOnboarding {
    data object Unknown : SmpOnboarding
    data object PaywallPending : SmpOnboarding
    data object HardwareSetupPending : SmpOnboarding
    data object HardwareSetupDeclined : SmpOnboarding
    data object QuestionnairePending : SmpOnboarding
    data object Done : SmpOnboarding
}
