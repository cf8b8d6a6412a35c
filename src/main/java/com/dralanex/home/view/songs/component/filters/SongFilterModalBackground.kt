/*
 * Draws a filter modal backdrop that fills its space with the secondary100 colour. Two pebble
 * SVGs, both tinted pebblesGreen80 and both pebbleHeight tall, sit on top: one pinned top-start
 * and one bottom-end.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.category_selector_bottom_end_pebble
import com.dralanex.home.shared.resources.category_selector_top_start_pebble

@Composable
fun SongFilterModalBackground(
    pebbleHeight: Dp,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current

    // The size comes from the caller's modifier plus fillMaxSize. The TopStart content alignment
    // is only a default, since each pebble sets its own align.
    Box(
        modifier = modifier.fillMaxSize()
            .background(theme.colors.secondary100),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillHeight scales the drawing to the height modifier, so pebbleHeight alone sets each
        // pebble's size.
        HomeSVGView(
            modifier = Modifier.height(pebbleHeight)
                .align(Alignment.TopStart),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(theme.colors.pebblesGreen80),
            svg = HomeRes.drawable.category_selector_top_start_pebble,
        )
        // Box draws later children above earlier ones, so this pebble covers the first if a small
        // backdrop makes them overlap.
        HomeSVGView(
            modifier = Modifier.height(pebbleHeight)
                .align(Alignment.BottomEnd),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(theme.colors.pebblesGreen80),
            svg = HomeRes.drawable.category_selector_bottom_end_pebble,
        )
    }
}
