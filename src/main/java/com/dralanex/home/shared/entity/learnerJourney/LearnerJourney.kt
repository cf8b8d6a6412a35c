package com.dralanex.home.shared.entity.learnerJourney

private const val MAX_EVENTS_TO_PRINT = 5

fun List<LearnerJourneyEvent>.toShortString(): String {
    return "List<LearnerJourneyEvent>(" +
        "size:${this.size}," +
        "last:${this.takeLast(MAX_EVENTS_TO_PRINT)}" +
        ")"
}

/**
 * Visible only strictly inside start and finish, e.g. 0.5 yes, 0 and 1 no.
 */
fun Float.isProgressVisible() = this in 0.01..0.99
