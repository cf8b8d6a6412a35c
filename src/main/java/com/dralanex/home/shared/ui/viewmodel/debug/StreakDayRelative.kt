/*
 * Marks a streak day as today, yesterday, or neither of these.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class StreakDayRelative {
    Today,
    Yesterday,
    None,
}
