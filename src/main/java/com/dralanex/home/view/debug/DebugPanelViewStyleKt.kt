/*
 * Gives composables a DebugPanelViewStyle: rememberDebugPanelViewStyle derives it from the current
 * theme, and LocalDebugPanelViewStyle carries it down the tree.
 */
package com.dralanex.home.view.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

import com.dralanex.designsystem.theme.LocalDSTheme

internal val LocalDebugPanelViewStyle =
    staticCompositionLocalOf<DebugPanelViewStyle> {
        // Reading the local with no provider above it throws IllegalStateException.
        error("DebugPanelViewStyle not provided")
    }

@Composable
internal fun rememberDebugPanelViewStyle(): DebugPanelViewStyle {
    val theme = LocalDSTheme.current
    // The style is rebuilt only when theme changes, so other recompositions reuse the cached
    // instance.
    return remember(theme) { DebugPanelViewStyle.from(theme) }
}
