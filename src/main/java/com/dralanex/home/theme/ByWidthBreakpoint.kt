package com.dralanex.home.theme

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.theme.byWidthBreakpoint as dsByWidthBreakpoint

/**
 * This value on a phone, [medium] on a tablet and [large] on a large tablet, as the width
 * breakpoint says; a size left out takes the value of the size below it.
 */
@Composable
fun <T> T.byWidthBreakpoint(medium: T = this, large: T = medium): T = dsByWidthBreakpoint(this, medium, large)
