@file:JvmName("SetFakeStreakUseCaseKt")

package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun referenceTodayIso(
    dateTimeProvider: DateTimeProvider,
    timezone: String,
): String {
    // Falls back to the device time zone when the given id cannot be resolved
    val zone =
        runCatching { TimeZone.of(timezone) }.getOrNull()
            ?: dateTimeProvider.currentTimeZone()
    // Gives today's date in yyyy-MM-dd form for the chosen zone. The same instant can give
    // different days in different zones.
    return dateTimeProvider.now().toLocalDateTime(zone).date.toString()
}
