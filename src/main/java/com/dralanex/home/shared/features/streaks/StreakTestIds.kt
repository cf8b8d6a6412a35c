package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus

/**
 * Stable `testTag` identifiers for the streak screen.
 */
object StreakTestIds {

    /**
     * Every tag starts with this prefix, so changing it renames all of them.
     */
    private const val SCREEN = "streakScreen"

    // Region identifiers
    val screen = SCREEN
    val title = "$SCREEN-title"
    val dayRow = "$SCREEN-dayRow"
    val freezeRow = "$SCREEN-freezeRow"
    val buttonContinue = "$SCREEN-button-continue"
    val buttonClose = "$SCREEN-button-close"

    /** Top-bar button. */
    val topBar = "$SCREEN-button"

    /**
     * Stable tag for a day cell.
     *
     * @param index day position.
     * @param status played / frozen / not-played.
     * @param isCurrentDay whether the cell is today's.
     */
    fun dayCell(index: Int, status: StreakDayStatus, isCurrentDay: Boolean): String {
        // An exhaustive when, so a new status won't compile until it gets a token here.
        val statusToken = when (status) {
            StreakDayStatus.Active -> "played"
            StreakDayStatus.Frozen -> "frozen"
            StreakDayStatus.Inactive -> "notPlayed"
        }
        val today = if (isCurrentDay) "-today" else ""
        // For example, index 3, Frozen, today gives "streakScreen-dayCell-3-frozen-today".
        return "$SCREEN-dayCell-$index-$statusToken$today"
    }

    /** Tag for an illustration, keyed by its kind with a lowercased first letter. */
    fun illustration(kind: StreakIllustrationKind): String =
        "$SCREEN-illustration-${kind.name.replaceFirstChar { it.lowercase() }}"
}
