/*
 * Maps the API model into TelemetryStats: top-level fields are copied over and each week is
 * converted by the private helper, while a missing previous week stays null.
 */
@file:JvmName("TelemetryStatsApiModelKt")

package com.dralanex.home.feature.telemetrystats

fun TelemetryStatsApiModel.toDomain(): TelemetryStats =
    TelemetryStats(
        lastUpdatedAt = this.lastUpdatedAt,
        currentDayOfWeek = this.currentDayOfWeek,
        currentWeek = this.usage.currentWeek.toDomain(),
        previousWeek = this.usage.previousWeek?.toDomain(),
    )

private fun TelemetryStatsApiModel.WeekStats.toDomain(): TelemetryStats.Week =
    TelemetryStats.Week(
        weekNumber = this.weekNumber,
        days = this.stats.values.map { day ->
            TelemetryStats.Day(
                date = day.date,
                playedTimeMin = day.playedTimeMin
            )
        },
        communityPercentile = this.communityPercentile
    )
