/*
 * One applied streak day: its ISO date string and whether it was frozen.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class StreakDebugAppliedDay(val dateIso: String, val frozen: Boolean)
