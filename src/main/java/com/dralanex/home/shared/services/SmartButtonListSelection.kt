/*
 * Chooses the smart button's list target: an item to open (picked by progress state), otherwise
 * the next course, otherwise none.
 */
package com.dralanex.home.shared.services

import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState

fun <T> resolveSmartButtonListTarget(
    items: List<T>,
    hasNextCourse: Boolean,
    progress: (T) -> LearnerProgressState,
): SmartButtonListTarget<T> {
    items.firstActionableByProgress(progress)?.let { item ->
        return SmartButtonListTarget.Open(item)
    }

    if (hasNextCourse) {
        return SmartButtonListTarget.NextCourse
    }

    return SmartButtonListTarget.None
}

/**
 * State outranks position: a CURRENT item anywhere beats an earlier STARTED one, which beats NEXT,
 * and an empty list gives null.
 */
fun <T> List<T>.firstActionableByProgress(
    progress: (T) -> LearnerProgressState,
): T? = firstOrNull { progress(it) == LearnerProgressState.CURRENT }
    ?: firstOrNull { progress(it) == LearnerProgressState.STARTED }
    ?: firstOrNull { progress(it) == LearnerProgressState.NEXT }
