/*
 * Names each tab bar entry; display order comes from refreshVisibleTabs, not declaration.
 */
package com.dralanex.home.shared.ui.viewmodel.homeTab

// ─── Enums ───────────────────────────────────────────────────────────────────

enum class TabBarTab {
    HOME,
    COURSES,
    SONGS,
    PROFILE,
    DUO,
    PREMIUM
}
