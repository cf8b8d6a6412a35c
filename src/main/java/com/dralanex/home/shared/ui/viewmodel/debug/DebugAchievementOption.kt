/*
 * Pairs an integer id with a title for one selectable achievement entry.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugAchievementOption(
    val id: Int,
    val title: String
)
