/*
 * Holds a streak's state, day counts, freezes, timezone and ending-today flag as one value.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

data class FakeStreakParams(
    val state: String,
    val activeDayCount: Int,
    val freezesAvailable: Int,
    val longestActiveDayCount: Int,
    val timezone: String,
    val endingToday: Boolean,
)
