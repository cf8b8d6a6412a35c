/*
 * Maps sync effects to pending pop-ups, all triggered on exit from the trainer or step navigation.
 */
package com.dralanex.home.shared.features.popup

import com.dralanex.home.shared.entity.learnerJourney.SyncEffects

/**
 * Null when the streak did not increase; otherwise the id comes from the step id, so a stepId of
 * 42 gives "streak-42".
 */
public fun SyncEffects.toStreakPopup(): PendingPopup? = streaks.increased?.let {
    PendingPopup(
        id = "streak-${it.stepId}",
        content = PopupContent.Streak,
        trigger = PopupTrigger.TrainerOrStepNavExit,
    )
}

public fun SyncEffects.toAchievementPopups(): List<PendingPopup> = buildList {
    // All earned achievements merge into one pop-up, and an empty list gives none. Ids are sorted
    // only for the pop-up id, so earned ["b", "a"] gives "achievement-a-b" while the content keeps
    // ["b", "a"].
    achievements.earned.map { it.id }.takeIf { it.isNotEmpty() }?.let { ids ->
        add(
            PendingPopup(
                id = ids.sorted().joinToString(separator = "-", prefix = "achievement-"),
                content = PopupContent.Achievement(ids),
                trigger = PopupTrigger.TrainerOrStepNavExit,
            )
        )
    }
}
