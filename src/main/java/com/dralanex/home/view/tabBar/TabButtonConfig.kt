/*
 * Holds one tab button's title, icon drawables, highlight flag and test id. selectedIcon defaults
 * to icon.
 */
package com.dralanex.home.view.tabBar

import androidx.annotation.DrawableRes

open class TabButtonConfig(
    val title: String,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int = icon,
    val highlighted: Boolean = false,
    val testId: String
)
