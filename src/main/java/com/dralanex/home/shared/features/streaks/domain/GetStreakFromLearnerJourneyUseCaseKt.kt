/*
 * Maps journey timeline day statuses onto the streak feature's day statuses, one to one.
 */
@file:JvmName("GetStreakFromLearnerJourneyUseCaseKt")

package com.dralanex.home.shared.features.streaks.domain

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

internal fun LearnerJourney.StreakTimelineDayStatus.toStreakDayStatus(): StreakDayStatus {
    // The when has no else branch, so adding a timeline status stops compilation here until it is
    // mapped.
    return when (this) {
        LearnerJourney.StreakTimelineDayStatus.Streak -> StreakDayStatus.Active
        LearnerJourney.StreakTimelineDayStatus.Freeze -> StreakDayStatus.Frozen
    }
}
