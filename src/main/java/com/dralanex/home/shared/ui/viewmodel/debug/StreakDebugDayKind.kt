/*
 * The three display states of a streak day: lit, frozen, or empty.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class StreakDebugDayKind {
    Lit,
    Frozen,
    Empty,
}
