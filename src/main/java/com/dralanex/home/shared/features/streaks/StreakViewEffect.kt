/*
 * Side effects the streak updater can request: load streak data, or signal continue or close.
 */
package com.dralanex.home.shared.features.streaks

sealed class StreakViewEffect {

    data object LoadStreak : StreakViewEffect()

    data object EmitContinue : StreakViewEffect()

    data object EmitClose : StreakViewEffect()

}
