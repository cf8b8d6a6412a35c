/*
 * Holds an achievement id and an optional earned time, null by default.
 */
package com.dralanex.home.shared.entity.learnerJourney

import kotlin.time.Instant

data class AchievementEarned(
    val id: Int,
    val earnedAt: Instant?=null
)
