/*
 * Builds the test identifiers for the Activity Stats screen by putting one shared screen slug in
 * front of each element and state suffix. Every id therefore starts with the same string, and
 * changing the slug changes them all together.
 */
package com.dralanex.home.feature.telemetrystats

/**
 * Stable testIds for the Activity Stats screen and its banners/cards.
 *
 * Convention: `<screenSlug>`, `<screenSlug>-<element>`, `<screenSlug>-<element>-<state>`.
 */
object ActivityStatsTestIds {
    private const val SCREEN = "activityStatsScreen"

    /**
     * The bare slug, with no suffix, identifies the screen root.
     */
    val screen = SCREEN
    /**
     * For example, title resolves to activityStatsScreen-title.
     */
    val title = "$SCREEN-title"
    val topBar = "$SCREEN-topBar"

    val loading = "$SCREEN-loading"
    val playingTimeStats = "$SCREEN-playingTimeStats"
    val communityStats = "$SCREEN-communityStats"
    val achievementsSection = "$SCREEN-achievementsSection"

    val offlineBanner = "$SCREEN-offline-banner"
    val optedOutBanner = "$SCREEN-optedOut-banner"

    val syncingBanner = "$SCREEN-syncing-banner"
    val syncingCard = "$SCREEN-syncing-card"
    val syncingButtonStartPlaying = "$SCREEN-syncing-button-startPlaying"

    val emptyCard = "$SCREEN-empty-card"
    val emptyButtonStartPlaying = "$SCREEN-empty-button-startPlaying"

    val errorCard = "$SCREEN-error-card"
    val errorMessage = "$SCREEN-error-message"
}
