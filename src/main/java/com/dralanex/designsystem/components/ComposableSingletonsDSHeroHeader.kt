/*
 * Defines a preview lambda that reads the current theme and width breakpoint. It picks text styles
 * and an image size for that breakpoint, then renders a hero header with sample text and an empty
 * box of the chosen size as its image.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint

internal val heroHeaderPreviewLambda: @Composable (() -> Unit) = {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSWidthBreakpoint.current
    val heroHeaderTypo = breakpoint.select(
        theme.heroHeader.m,
        theme.heroHeader.l,
        theme.heroHeader.xl,
    )
    val headerContentTypo = breakpoint.select(
        theme.headerContent.m,
        theme.headerContent.l,
        theme.headerContent.xl,
    )
    val imageSize = breakpoint.select(
        DpSize(303.dp, 110.dp),
        DpSize(385.dp, 140.dp),
        DpSize(606.dp, 220.dp),
    )
    DSHeroHeader(
        title = "Courses",
        subtitle = "Beginner 1",
        titleTextStyle = heroHeaderTypo,
        subtitleTextStyle = headerContentTypo,
        imageSize = imageSize,
        image = {
            Box(
                modifier = Modifier
                    .size(width = imageSize.width, height = imageSize.height),
            )
        },
        onHeaderClick = {},
        description = "Learn the basics of piano playing with a selection of great songs.",
        contentWidthFraction = 0.45f,
    )
}
