/*
 * Draws the top bar of the hardware setup screens: a full-width column with a fixed background and
 * a 64dp minimum height, holding a box that keeps its contents clear of the top and side safe
 * insets. The back button and the centred slot are both optional, and each is drawn only when its
 * parameter is non-null, so SetupHeader() alone gives an empty coloured bar. SetupHeaderLogo is a
 * two-run wordmark that the previews place in the centre slot. The private previews cover all four
 * slot combinations.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.back_button
import com.dralanex.home.theme.homeTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

@Composable
fun SetupHeader(
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    centerContent: (@Composable () -> Unit)? = null,
    ) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background("#F4F6FA".toColor())
            .defaultMinSize(minHeight = 64.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Insets are padded on this inner box rather than on the coloured column, so the
        // background extends behind the top inset area while the controls sit below it; the extra
        // 8dp separates them from the bar's bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(
                    dsAppSafeInsets().only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
                )
                .padding(bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Back button on far left
            if (onBackClick != null) {
                // The 40dp size, circular clip and clickable together give a round touch target
                // and ripple of that size. The padding after clickable shrinks only the content,
                // leaving 40 − 2 × 8 = 24dp, which matches the icon.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp)
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onBackClick)
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    HomeSVGView(
                        svg = HomeRes.drawable.back_button,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }

            // Optional centered content
            if (centerContent != null) {
                // Centred across the full header width, so its position does not shift whether the
                // back button is present or absent.
                Box(
                    modifier = Modifier.align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    centerContent()
                }
            }
        }
    }
}

@Composable
fun SetupHeaderLogo(
    modifier: Modifier = Modifier,
) {
    // The Row adds no spacing, so the two trailing spaces in the first string form the gap between
    // the runs; both runs copy titleM, override its colour and set 20sp.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Dralanex  ",
            style = homeTypography.titleM.copy(
                color = Color(0xFF333333),
                fontSize = 20.sp
            )
        )
        Text(
            text = "SMART PIANO",
            fontWeight = FontWeight.W800,
            style = homeTypography.titleM.copy(
                color = Color(0xFFFF6A00),
                fontSize = 20.sp
            )
        )
    }
}

/**
 * Each preview wraps its variant in HomePreview and passes a no-op back handler where one is
 * shown.
 */
@Composable
private fun SetupHeaderWithBackAndLogoPreview() {
    HomePreview {
        SetupHeader(
            onBackClick = {},
            centerContent = {
                SetupHeaderLogo()
            }
        )
    }
}

@Composable
private fun SetupHeaderWithBackOnlyPreview() {
    HomePreview {
        SetupHeader(
            onBackClick = {}
        )
    }
}

@Composable
private fun SetupHeaderWithLogoOnlyPreview() {
    HomePreview {
        SetupHeader(
            centerContent = {
                SetupHeaderLogo()
            }
        )
    }
}

@Composable
private fun SetupHeaderEmptyPreview() {
    HomePreview {
        SetupHeader()
    }
}
