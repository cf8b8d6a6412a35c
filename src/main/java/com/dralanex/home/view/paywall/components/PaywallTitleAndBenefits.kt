/*
 * Renders the paywall header: a localized title above three localized benefit lines, each marked
 * with a completed-check icon. Both composables read the design-system theme from composition and
 * pick spacing, type styles and icon sizes through width breakpoints, so the layout scales from
 * phone to tablet widths. Callers choose whether the block is centered and how the title text is
 * aligned. The benefit list always stays start-aligned and can be inset horizontally.
 */
package com.dralanex.home.view.paywall.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSCompletedIcon
import com.dralanex.designsystem.components.DSCompletedIconStyle
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.alignCenterToFirstLineCaps
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * The title fills the full width, so `centered` does not move it and its placement comes only from
 * `textAlign`. `centered` does position the benefit column, which is only as wide as its content.
 */
@Composable
fun PaywallTitleAndBenefits(
    res: SharedRes,
    centered: Boolean,
    textAlign: TextAlign,
    benefitsInset: Dp = 0.dp,
) {
    val theme = LocalDSTheme.current

    Column(
        verticalArrangement =
            Arrangement.spacedBy(
                byWidthBreakpoint(
                    mobile = theme.spacing.s24,
                    tablet = theme.spacing.s40,
                ),
            ),
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        val title = res.localize(StringKey.PaywallTitle)
        val titleStyle =
            byWidthBreakpoint(
                mobile = theme.typography.titleXL,
                tablet = theme.typography.headlineM,
                tabletLarge = theme.typography.headlineL,
            )
        DSText(
            text = title,
            color = theme.colors.textPrimary,
            style = titleStyle,
            textAlign = textAlign,
            modifier = Modifier.fillMaxWidth(),
        )
        // The benefits sit in their own column so they keep start alignment and tighter spacing
        // while the outer column may center them as one block. `benefitsInset` pads both sides;
        // the default of 0 dp adds nothing.
        Column(
            verticalArrangement =
                Arrangement.spacedBy(
                    byWidthBreakpoint(
                        mobile = theme.spacing.s16,
                        tablet = theme.spacing.s32,
                    ),
                ),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = benefitsInset),
        ) {
            // The order of these calls is the on-screen order, and each key is localized during
            // composition.
            BenefitRow(text = res.localize(StringKey.PaywallBenefitAllContent))
            BenefitRow(text = res.localize(StringKey.PaywallBenefitLearningPath))
            BenefitRow(text = res.localize(StringKey.PaywallBenefitLessons))
        }
    }
}

/**
 * Draws one benefit line: a check icon followed by already-localized text.
 */
@Composable
private fun BenefitRow(text: String) {
    val theme = LocalDSTheme.current
    // This style is computed once and shared by the icon's alignment modifier and the text, so the
    // icon is aligned against the same style the text is drawn with.
    val textStyle =
        byWidthBreakpoint(
            mobile = theme.typography.bodyM,
            tablet = theme.typography.bodyL,
            tabletLarge = theme.typography.bodyXL,
        )
    Row(
        horizontalArrangement =
            Arrangement.spacedBy(
                byWidthBreakpoint(
                    mobile = theme.spacing.s8,
                    tablet = theme.spacing.s12,
                ),
            ),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the size changes by breakpoint (20, 32 or 36 dp); the tint is the same completion
        // color in all three.
        val iconStyle =
            byWidthBreakpoint(
                mobile =
                    DSCompletedIconStyle(
                        tintColor = theme.colors.feedbackProgressCompletion,
                        size = 20.dp,
                    ),
                tablet =
                    DSCompletedIconStyle(
                        tintColor = theme.colors.feedbackProgressCompletion,
                        size = 32.dp,
                    ),
                tabletLarge =
                    DSCompletedIconStyle(
                        tintColor = theme.colors.feedbackProgressCompletion,
                        size = 36.dp,
                    ),
            )
        DSCompletedIcon(
            style = iconStyle,
            modifier = alignCenterToFirstLineCaps(textStyle),
        )
        // `alignBy(FirstBaseline)` overrides the row's Top alignment for this child, so the text
        // is placed by its first baseline.
        DSText(
            text = text,
            color = theme.colors.textPrimary,
            style = textStyle,
            modifier = Modifier.alignBy(FirstBaseline),
        )
    }
}
