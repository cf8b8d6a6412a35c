/*
 * Wraps composable content in the design system theme, the responsive context and the theme's
 * primary page background, for previews and snapshot tests. A private composition-local flag is
 * set to true inside either wrapper, so a nested DesignSystemPreview skips providing these again
 * and renders its content directly.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.theme.DSResponsiveProvider
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.DralanexTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Defaults to false, so only content composed under one of the wrappers below reads true.
 */
private val LocalThemeProvided = compositionLocalOf { false }

/**
 * Preview container that provides complete design system context for Android Studio previews.
 * 
 * Usage:
 * ```
 * @Preview
 * @Composable
 * fun MyComponentPreview() {
 *     DesignSystemPreview {
 *         MyComponent(...)
 *     }
 * }
 * ```
 */
@Composable
fun DesignSystemPreview(
    theme: DSTheme = DralanexTheme,
    content: @Composable () -> Unit
) {
    // When an outer wrapper already set the flag, this call's theme argument is ignored and the
    // outer theme stays in effect.
    if (LocalThemeProvided.current) {
        // Nested preview - avoid double-providing DSResponsiveProvider
        content()
        return
    }

    CompositionLocalProvider(LocalThemeProvided provides true) {
        DSThemeProvider(theme = theme) {
            DSResponsiveProvider(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier.background(LocalDSTheme.current.colors.backgroundPagePrimary),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Preview wrapper for snapshot tests.
 * Provides the necessary composition locals and the page background.
 */
@Composable
fun SnapshotTestPreviewWrapper(
    theme: DSTheme,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalThemeProvided provides true) {
        DSThemeProvider(theme = theme) {
            // Unlike DesignSystemPreview, no fillMaxSize modifier is passed and there is no check
            // of the flag, so this wrapper always provides the theme again.
            DSResponsiveProvider {
                Box(
                    modifier = Modifier.background(
                        LocalDSTheme.current.colors.backgroundPagePrimary
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            }
        }
    }
}
