/*
 * Measures the space available to its content and publishes breakpoints, orientation and size
 * through static composition locals, so that descendants can pick values by screen class. The by*
 * helpers only read those locals. Outside a DSResponsiveProvider they see the defaults:
 * MobilePortrait, Portrait and a zero size.
 */
@file:JvmName("DSResponsiveProviderKt")

package com.dralanex.designsystem.theme

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSHeightBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSWidthBreakpoint

/**
 * These defaults apply when no provider is above; the zero-size default is not a real measurement.
 */
val LocalDSWidthBreakpoint = staticCompositionLocalOf<DSWidthBreakpoint> { DSWidthBreakpoint.MobilePortrait }
val LocalDSHeightBreakpoint = staticCompositionLocalOf<DSHeightBreakpoint> { DSHeightBreakpoint.MobilePortrait }
val LocalDSOrientation = staticCompositionLocalOf<DSOrientation> { DSOrientation.Portrait }
val LocalDSRootContainerSize = staticCompositionLocalOf<DSRootContainerSize> { DSRootContainerSize(0.dp, 0.dp) }

/**
 * Responsive context provider.
 *
 * Exposes width breakpoint, height breakpoint, orientation, and root container size
 * via [LocalDSWidthBreakpoint], [LocalDSHeightBreakpoint], [LocalDSOrientation],
 * and [LocalDSRootContainerSize]. Use [byWidthBreakpoint], [byHeightBreakpoint],
 * and [byOrientation] to resolve token values without manual `when` chains.
 */
@Composable
fun DSResponsiveProvider(
    modifier: Modifier = Modifier,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    BoxWithConstraints(modifier = modifier) {
        val rootContainerSize = DSRootContainerSize(width = maxWidth, height = maxHeight)
        // Equal sides count as portrait: 600 by 600 dp gives Portrait, while 601 by 600 gives
        // Landscape.
        val orientation = if (maxWidth > maxHeight) DSOrientation.Landscape else DSOrientation.Portrait
        CompositionLocalProvider(
            LocalDSWidthBreakpoint provides DSWidthBreakpoint.classify(maxWidth, maxHeight),
            LocalDSHeightBreakpoint provides DSHeightBreakpoint.classify(maxWidth, maxHeight),
            LocalDSOrientation provides orientation,
            LocalDSRootContainerSize provides rootContainerSize,
        ) {
            content()
        }
    }
}

/**
 * Defaults cascade: tabletLarge falls back to tablet, which falls back to mobile. So
 * byWidthBreakpoint(8.dp, tablet = 12.dp) also yields 12.dp for tabletLarge.
 */
@Composable
fun <T> byWidthBreakpoint(
    mobile: T,
    tablet: T = mobile,
    tabletLarge: T = tablet,
): T = LocalDSWidthBreakpoint.current.select(mobile, tablet, tabletLarge)

/**
 * Uses the same cascade as byWidthBreakpoint, but reads the height breakpoint.
 */
@Composable
fun <T> byHeightBreakpoint(
    mobile: T,
    tablet: T = mobile,
    tabletLarge: T = tablet,
): T = LocalDSHeightBreakpoint.current.select(mobile, tablet, tabletLarge)

@Composable
fun <T> byOrientation(
    portrait: T,
    landscape: T,
): T = LocalDSOrientation.current.select(portrait, landscape)
