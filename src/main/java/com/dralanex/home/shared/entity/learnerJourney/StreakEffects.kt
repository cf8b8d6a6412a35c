/*
 * Holds two optional streak outcomes, both null by default.
 */
package com.dralanex.home.shared.entity.learnerJourney

data class StreakEffects(
    val increased: StreakIncrease? = null,
    val recordBeaten: StreakRecordBeaten? = null,
)
