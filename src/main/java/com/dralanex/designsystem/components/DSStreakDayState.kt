package com.dralanex.designsystem.components

/**
 * Represents the visual state of a [DSStreakDay] node.
 */
sealed interface DSStreakDayState {

    /**
     * Frozen day.
     */
    data object Frozen : DSStreakDayState

    /**
     * Day with activity done.
     * [Active.isCurrentDay] marks the current day.
     */
    data class Active(val isCurrentDay: Boolean = false) : DSStreakDayState

    /**
     * Day without activity done, identified by its [dayNumber].
     * [Inactive.isCurrentDay] marks the current day.
     */
    data class Inactive(val dayNumber: Int, val isCurrentDay: Boolean = false) : DSStreakDayState
}
