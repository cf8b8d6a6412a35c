/*
 * A localized playing-time headline with an optional subtext, which is null when the state has
 * none.
 */
package com.dralanex.home.feature.telemetrystats

data class PlayingTimeCopy(
    val headline: String,
    val subtext: String?,
)
