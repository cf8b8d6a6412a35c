/*
 * Supplies the display cutout insets as the default safe-area insets on Android.
 */
package com.dralanex.designsystem.modifiers

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.runtime.Composable

/**
 * Callable only from composition, since it reads the current window's insets.
 */
@Composable
fun dsAppSafeInsets(): WindowInsets = WindowInsets.displayCutout
