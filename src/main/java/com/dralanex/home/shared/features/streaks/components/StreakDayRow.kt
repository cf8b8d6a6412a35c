/*
 * Lays out a horizontally scrollable row of streak day cells, one per entry in days and in list
 * order, turning each day's domain status into a design-system cell state. The style supplies the
 * gap between cells and the size of every cell.
 */
package com.dralanex.home.shared.features.streaks.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dralanex.designsystem.components.DSStreakDay
import com.dralanex.designsystem.components.DSStreakDayState
import com.dralanex.home.shared.features.streaks.StreakDayRowStyle
import com.dralanex.home.shared.features.streaks.StreakDayViewData
import com.dralanex.home.shared.features.streaks.StreakTestIds
import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus

@Composable
fun StreakDayRow(
    days: List<StreakDayViewData>,
    style: StreakDayRowStyle,
    modifier: Modifier = Modifier,
) {
    // horizontalScroll lets the row run past the available width instead of clipping when there
    // are many days, and rememberScrollState keeps the scroll position across recompositions.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(style.daySpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // The list index goes into the test id, so two days with the same status and current-day
        // flag still get distinct ids.
        days.forEachIndexed { index, day ->
            DSStreakDay(
                state =
                    when (day.status) {
                        StreakDayStatus.Active -> DSStreakDayState.Active(isCurrentDay = day.isCurrentDay)
                        StreakDayStatus.Frozen -> DSStreakDayState.Frozen
                        // Only the Inactive state carries the day number; Active keeps just the
                        // current-day flag and Frozen carries neither.
                        StreakDayStatus.Inactive -> DSStreakDayState.Inactive(
                            dayNumber = day.dayNumber,
                            isCurrentDay = day.isCurrentDay,
                        )
                    },
                size = style.daySize,
                testId = StreakTestIds.dayCell(index, day.status, day.isCurrentDay),
            )
        }
    }
}
