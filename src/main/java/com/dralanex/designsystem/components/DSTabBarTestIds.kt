/*
 * Joins root and item id into a tab test id, e.g. "nav-tab-home".
 */
package com.dralanex.designsystem.components

object DSTabBarTestIds {
    fun tab(
        root: String,
        itemId: String,
    ): String = "$root-tab-$itemId"
}
