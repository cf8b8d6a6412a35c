/*
 * Holds the tab bar test identifiers; rail is just the prefix itself.
 */
package com.dralanex.home.shared.ui.viewmodel.homeTab

// ─── Tab bar test IDs ────────────────────────────────────────────────────────

object TabBarTestIds {
    private const val PREFIX = "tabBar"
    val rail = PREFIX
}
