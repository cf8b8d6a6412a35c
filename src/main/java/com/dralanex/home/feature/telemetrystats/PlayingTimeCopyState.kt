/*
 * Nine playing-time situations, each mapped to headline and subtext strings by localized.
 */
package com.dralanex.home.feature.telemetrystats

enum class PlayingTimeCopyState {
    NoSessions,
    FirstSessionNewUser,
    FirstSessionReturningLow,
    FirstSessionReturningHealthy,
    MidWeekLow,
    MidWeekHealthy,
    ExceedsHealthyRange,
    EndOfWeekLow,
    EndOfWeekHealthy,
}
