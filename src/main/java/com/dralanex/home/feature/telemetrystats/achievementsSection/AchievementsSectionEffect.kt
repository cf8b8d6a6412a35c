/*
 * Single side effect the updater emits to request achievement data.
 */
package com.dralanex.home.feature.telemetrystats.achievementsSection

sealed class AchievementsSectionEffect {
    data object FetchAchievements : AchievementsSectionEffect()
}
