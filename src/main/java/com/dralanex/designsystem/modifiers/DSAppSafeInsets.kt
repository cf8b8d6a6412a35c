package com.dralanex.designsystem.modifiers

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition local that holds an app-provided override of the safe-area insets.
 *
 * Defaults to `null`, meaning no override is provided in the current scope.
 */
val LocalDSAppSafeInsets: ProvidableCompositionLocal<WindowInsets?> = staticCompositionLocalOf<WindowInsets?> { null }
