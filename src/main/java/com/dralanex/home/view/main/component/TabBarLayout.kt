/*
 * Places a full-height tab bar and a content area in one full-size box and draws the bar on top.
 * The bar's measured width is stored in state and turned into the content's start padding, less
 * the style's bump size. The bump size is also passed to the content through LocalTabBarOverlap.
 */
package com.dralanex.home.view.main.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.zIndex
import com.dralanex.designsystem.components.DSTabBarStyle
import com.dralanex.home.view.service.compositionlocal.LocalTabBarOverlap

@Composable
fun TabBarLayout(
    style: DSTabBarStyle,
    tabBar: @Composable (Modifier) -> Unit,
    content: @Composable (Modifier) -> Unit
) {
    // This is zero until the bar is first measured, so the first frame gives the content no start
    // padding.
    var barWidthPx by remember { mutableStateOf(0) }
    val density = LocalDensity.current
    // Content starts where the tab bar ends, letting the bar's bump overlap it.
    val contentStartPadding = with(density) {
        val overlapPx = style.bumpSize.roundToPx()
        // For example, a bar 80px wide with a 16px bump gives 64px of padding, and a bump wider
        // than the bar clamps the padding to 0.
        val paddingPx = (barWidthPx - overlapPx).coerceAtLeast(0)
        paddingPx.toDp()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The width reported by onSizeChanged updates the state and recomposes the padding.
        tabBar(
            Modifier
                .fillMaxHeight()
                .zIndex(1f)
                .onSizeChanged { barWidthPx = it.width }
        )

        CompositionLocalProvider(LocalTabBarOverlap provides style.bumpSize) {
            content(
                Modifier
                    .fillMaxSize()
                    .padding(start = contentStartPadding)
                    .zIndex(0f)
            )
        }
    }
}
