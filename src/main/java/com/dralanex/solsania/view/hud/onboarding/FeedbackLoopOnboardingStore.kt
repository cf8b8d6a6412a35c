/*
 * Backs the feedback-loop onboarding counters: the session count, follow-up count and last-shown
 * time are read and written through sharedPreferencesManager under fixed keys on every access,
 * while the per-session shown flag lives in a companion field. The show rules and
 * markInterruptShown come from the interface defaults, which run against these properties.
 */
package com.dralanex.solsania.view.hud.onboarding

import com.dralanex.solsania.app.SharedPreferencesManager

class FeedbackLoopOnboardingStore(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : FeedbackLoopOnboardingStoreType {
    override var interruptSessionCount: Int
        get() = sharedPreferencesManager.integer(INTERRUPT_SESSION_COUNT_KEY)
        set(value) = sharedPreferencesManager.setInteger(INTERRUPT_SESSION_COUNT_KEY, value)

    /**
     * Delegates to the companion field, so every instance of this store reads and changes one
     * shared flag.
     */
    override var interruptShownThisSession: Boolean
        get() = interruptShownThisSessionFlag
        set(value) {
            interruptShownThisSessionFlag = value
        }

    override var followUpCount: Int
        get() = sharedPreferencesManager.integer(FOLLOW_UP_COUNT_KEY)
        set(value) = sharedPreferencesManager.setInteger(FOLLOW_UP_COUNT_KEY, value)

    override var lastShownAtEpochMillis: Long
        get() = sharedPreferencesManager.long(LAST_SHOWN_AT_KEY)
        set(value) = sharedPreferencesManager.setLong(LAST_SHOWN_AT_KEY, value)

    companion object {
        private const val INTERRUPT_SESSION_COUNT_KEY = "feedback_loop_onboarding_interrupt_session_count"
        private const val FOLLOW_UP_COUNT_KEY = "feedback_loop_onboarding_follow_up_count"
        private const val LAST_SHOWN_AT_KEY = "feedback_loop_onboarding_last_shown_at"

        // Kept in memory only, so it resets with every app process (session).
        internal var interruptShownThisSessionFlag = false
    }
}
