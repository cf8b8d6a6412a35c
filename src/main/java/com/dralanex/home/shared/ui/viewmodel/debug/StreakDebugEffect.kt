/*
 * Lists the side effects that streakUpdater emits; handleStreakDebugEffect runs each one against
 * the use cases and dispatches the outcome back as actions.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.learnerJourney.FakeStreakParams

sealed class StreakDebugEffect {
    data object LoadCurrentStreak : StreakDebugEffect()
    /**
     * Its handler dispatches ReferenceDateLoaded with the local today date for this timezone.
     */
    data class LoadReferenceDate(val timezone: String) : StreakDebugEffect()
    data class ApplyFakeStreak(val params: FakeStreakParams) : StreakDebugEffect()
    data object ResetStreak : StreakDebugEffect()
}
