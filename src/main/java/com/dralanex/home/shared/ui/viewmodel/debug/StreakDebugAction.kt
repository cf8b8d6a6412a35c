/*
 * Inputs that drive streak debug state: a loaded streak with today's date, edits to length,
 * freezes and flags, a loaded reference date, and a Submit that is answered by SubmitFinished,
 * plus Reset.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed class StreakDebugAction {
    data class CurrentStreakLoaded(val seed: StreakDebugSeed, val todayIso: String) : StreakDebugAction()
    data class SetLength(val value: Int) : StreakDebugAction()
    data class SetFreezes(val value: Int) : StreakDebugAction()
    data class SetEndingToday(val on: Boolean) : StreakDebugAction()
    data class SetHasHigherRecord(val on: Boolean) : StreakDebugAction()
    data class SetTimezone(val value: String) : StreakDebugAction()
    data object Submit : StreakDebugAction()
    data class ReferenceDateLoaded(val isoDate: String) : StreakDebugAction()
    /**
     * appliedTimeline is nullable, so a finished submit may carry only a label and no days.
     */
    data class SubmitFinished(val label: String, val appliedTimeline: List<StreakDebugAppliedDay>?) : StreakDebugAction()
    data object Reset : StreakDebugAction()
}
