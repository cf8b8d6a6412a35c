/*
 * Renders a two-tab switcher with a sliding underline beneath the selected label. Each tab
 * measures its text width after layout and writes it into state held by AccountTabs. AccountTabs
 * turns those widths into the underline's start offset and width, and animates both toward them.
 * The caller owns selection through isAccountSelected, and tapping a tab only invokes the matching
 * callback.
 */
package com.dralanex.home.shared.features.smp.account.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme

@Composable
fun AccountTabs(
    accountLabel: String,
    privacyLabel: String,
    isAccountSelected: Boolean,
    onAccountSelected: () -> Unit,
    onPrivacySelected: () -> Unit,
    accountTestTag: String,
    privacyTestTag: String,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    val density = LocalDensity.current
    val tabSpacing = theme.spacing.s24

    // Track individual tab widths for positioning and sizing the indicator
    var accountTabWidth by remember { mutableStateOf(MIN_TAB_WIDTH) }
    // Both widths start at MIN_TAB_WIDTH, so until the first measurement arrives the underline is
    // a 100dp bar at the tab's start.
    var privacyTabWidth by remember { mutableStateOf(MIN_TAB_WIDTH) }

    // Each tab is at least MIN_TAB_WIDTH wide
    val commonTabWidth = maxOf(accountTabWidth, MIN_TAB_WIDTH)
    // These equal each tab box's real width, because the box has no horizontal padding and takes
    // the larger of its text width and the 100dp floor.
    val maxPrivacyWidth = maxOf(privacyTabWidth, MIN_TAB_WIDTH)

    // Calculate the offset for the indicator.
    val privacyOffset = commonTabWidth + tabSpacing

    // Center the indicator under the selected tab's text
    val targetOffset = if (isAccountSelected) {
        (commonTabWidth - accountTabWidth) / 2
    } else {
        // The box centers its text, so the gap before the text is half the spare width. With 60dp
        // account text and 80dp privacy text, the offset is 20dp for account and 100dp plus
        // tabSpacing plus 10dp for privacy. Text wider than 100dp leaves no gap.
        privacyOffset + (maxPrivacyWidth - privacyTabWidth) / 2
    }
    
    // A change in selection or in a measured width retargets the animation instead of jumping.
    val animatedOffset by animateDpAsState(
        targetValue = targetOffset, 
        label = "tabIndicatorOffset"
    )
    
    // Width of indicator matches the selected tab's text width
    val targetIndicatorWidth = if (isAccountSelected) accountTabWidth else privacyTabWidth
    val animatedWidth by animateDpAsState(
        targetValue = targetIndicatorWidth, 
        label = "tabIndicatorWidth"
    )

    // The underline is overlaid on the row and anchored at its bottom start, so it lands inside
    // the bottom padding that each tab reserves.
    Box(modifier = modifier) {
        // Tabs Row
        Row(
            horizontalArrangement = Arrangement.spacedBy(tabSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // Account Tab
            TabItem(
                label = accountLabel,
                onClick = onAccountSelected,
                onTextWidthMeasured = { accountTabWidth = it },
                density = density,
                modifier = Modifier.testIdControl(accountTestTag)
            )

            // Privacy Tab
            TabItem(
                label = privacyLabel,
                onClick = onPrivacySelected,
                onTextWidthMeasured = { privacyTabWidth = it },
                density = density,
                modifier = Modifier.testIdControl(privacyTestTag)
            )
        }

        // Animated Indicator
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = animatedOffset)
                .width(animatedWidth)
                .height(4.dp)
                .clip(RoundedCornerShape(theme.radius.circularObject))
                .background(theme.colors.primary100)
        )
    }
}

@Composable
private fun TabItem(
    label: String,
    onClick: () -> Unit,
    onTextWidthMeasured: (Dp) -> Unit,
    density: Density,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    val heightBreakpoint = LocalDSHeightBreakpoint.current
    
    // The parent's halving of spare width relies on this centering. The extra 4dp of bottom
    // padding matches the underline height and leaves an s8 gap above it.
    Box(
        modifier = modifier
            .widthIn(min = MIN_TAB_WIDTH)
            .clickable(onClick = onClick)
            .padding(bottom = theme.spacing.s8 + 4.dp),
        contentAlignment = Alignment.Center
    ) {
        DSText(
            text = label,
            modifier = Modifier.onSizeChanged {
                // Runs after layout with the pixel size, which the parent's density converts to
                // Dp. The state write then recomposes AccountTabs.
                onTextWidthMeasured(with(density) { it.width.toDp() })
            },
            color = theme.colors.textPrimary,
            maxLines = 1,
            style = heightBreakpoint.select(
                mobile = theme.typography.labelM,
                tablet = theme.typography.labelL
            )
        )
    }
}

/**
 * Minimum width of every tab box and the starting value for measured widths.
 */
private val MIN_TAB_WIDTH = 100.dp
