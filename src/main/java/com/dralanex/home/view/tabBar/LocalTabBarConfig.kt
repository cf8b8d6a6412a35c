/*
 * Supplies the tab button view configuration through composition. Reading it without a provider
 * throws.
 */
package com.dralanex.home.view.tabBar

import androidx.compose.runtime.staticCompositionLocalOf
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

val LocalTabBarConfig = staticCompositionLocalOf<AppConfiguration.TabBarView.TabButtonView> {
    throw Exception()
}
