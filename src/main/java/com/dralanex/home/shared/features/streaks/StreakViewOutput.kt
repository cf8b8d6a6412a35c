/*
 * Signals the streak view model sends its host through onOutput.
 */
package com.dralanex.home.shared.features.streaks

sealed interface StreakViewOutput {
    data object CloseRequested : StreakViewOutput
    data object ContinueRequested : StreakViewOutput
}
