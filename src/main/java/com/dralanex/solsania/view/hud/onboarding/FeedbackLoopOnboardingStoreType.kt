/*
 * Declares the onboarding state to store and derives the show rules from it as default members.
 */
package com.dralanex.solsania.view.hud.onboarding

interface FeedbackLoopOnboardingStoreType {
    var interruptSessionCount: Int
    var interruptShownThisSession: Boolean
    var followUpCount: Int
    var lastShownAtEpochMillis: Long

    val interruptSessionLimit: Int
        get() = 3

    val followUpLimit: Int
        get() = 2

    val canShowInterrupt: Boolean
        get() = !interruptShownThisSession &&
            interruptSessionCount < interruptSessionLimit

    /**
     * Follow-ups need at least one recorded interrupt; e.g. interruptSessionCount 1 with
     * followUpCount 1 gives true, with followUpCount 2 gives false.
     */
    val canShowFollowUp: Boolean
        get() = interruptSessionCount > 0 && followUpCount < followUpLimit

    /**
     * Call once per display so that canShowInterrupt stays false for the rest of the session.
     */
    fun markInterruptShown() {
        interruptShownThisSession = true
        interruptSessionCount += 1
    }
}
