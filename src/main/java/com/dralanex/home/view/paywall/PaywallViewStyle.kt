/*
 * Builds the paywall's spacing, type and layout settings from a DSTheme, with one factory per
 * family and size. Each larger size starts from the next smaller one and overrides a few fields
 * with copy, so any field not overridden is inherited: smpXL from smpL from smpM, and dralanexXL
 * from dralanexL from dralanexM. The dralanex factories also take portrait, which chooses between
 * the bottom-centered pebble built in dralanexM and a leading-edge pebble built by landscapePebble
 * with size-specific numbers.
 */
package com.dralanex.home.view.paywall

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.illustration_pebble_bg_landscape
import com.dralanex.designsystem.resources.illustration_pebble_bg_portrait
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * The smp styles always leave pebble null, while the dralanex styles always set one.
 */
internal data class PaywallViewStyle(
    val portraitSectionSpacing: Dp,
    val portraitBenefitsInset: Dp,
    val portraitTitleExtraTop: Dp,
    val centersTitle: Boolean,
    val plansSpacing: Dp,
    val ctaToCancelSpacing: Dp,
    val cancelTextStyle: DSTextStyle,
    val landscapeColumns: PaywallColumnsStyle,
    val pebble: PaywallPebbleStyle?,
) {
    /**
     * Factories read every spacing and text style from the given theme, so the same size yields
     * different values under different themes.
     */
    companion object {
        /**
         * Base of the smp chain; the column shares 0.4 and 0.6 add up to 1.
         */
        fun smpM(theme: DSTheme) =
            PaywallViewStyle(
                portraitSectionSpacing = theme.spacing.s24,
                portraitBenefitsInset = 0.dp,
                portraitTitleExtraTop = 0.dp,
                centersTitle = false,
                plansSpacing = theme.spacing.s12,
                ctaToCancelSpacing = theme.spacing.s8,
                cancelTextStyle = theme.typography.bodyS,
                landscapeColumns =
                    PaywallColumnsStyle(
                        tabletMargin = theme.spacing.s24,
                        spacing = theme.spacing.s56,
                        benefitsShare = 0.4f,
                        plansShare = 0.6f,
                    ),
                pebble = null,
            )

        /** Large — larger type, more plan spacing. Portrait sizing unchanged from M. */
        fun smpL(theme: DSTheme): PaywallViewStyle =
            smpM(theme).copy(
                plansSpacing = theme.spacing.s16,
                cancelTextStyle = theme.typography.bodyL,
            )

        /** ExtraLarge — wider plan spacing and wider landscape inset. */
        fun smpXL(theme: DSTheme): PaywallViewStyle {
            // Built from smpL, so the bodyL cancel style and the 0.4/0.6 column shares carry over;
            // only plan spacing and the landscape tablet margin change.
            val large = smpL(theme)
            return large.copy(
                plansSpacing = theme.spacing.s24,
                landscapeColumns =
                    large.landscapeColumns.copy(
                        tabletMargin = theme.spacing.s80,
                    ),
            )
        }

        // ── Dralanex/M ───────────────────────────────────────────────────────────────
        fun dralanexM(theme: DSTheme, portrait: Boolean): PaywallViewStyle {
            // Equal 0.5/0.5 shares with both columns capped at 325dp.
            val landscapeColumns =
                PaywallColumnsStyle(
                    tabletMargin = theme.spacing.s32,
                    spacing = theme.spacing.s56,
                    benefitsShare = 0.5f,
                    plansShare = 0.5f,
                    benefitsMaxWidth = 325.dp,
                    plansMaxWidth = 325.dp,
                )

            // Every dralanex style gets a non-null pebble, chosen here by orientation.
            val pebble: PaywallPebbleStyle =
                if (portrait) {
                    // Portrait pebble is shared unchanged by L and XL, which copy m.pebble and
                    // l.pebble instead of rebuilding it.
                    PaywallPebbleStyle(
                        icon = DSRes.drawable.illustration_pebble_bg_portrait,
                        width = 612.dp,
                        aspectRatio = 1.0880336f,
                        color = theme.colors.pebblesEmerald60,
                        position = PaywallPebblePosition.BottomCenter(visibleHeight = 161.dp),
                    )
                } else {
                    // The negative top value is passed straight into Leading.top.
                    landscapePebble(theme, 720.dp, 0.494f, (-129).dp)
                }

            // The portrait-only fields set here are never overridden by L or XL, so all dralanex
            // sizes share them.
            return PaywallViewStyle(
                portraitSectionSpacing = theme.spacing.s40,
                portraitBenefitsInset = theme.spacing.s12,
                portraitTitleExtraTop = theme.spacing.s24,
                centersTitle = true,
                plansSpacing = if (portrait) theme.spacing.s12 else theme.spacing.s16,
                ctaToCancelSpacing = theme.spacing.s4,
                cancelTextStyle = theme.typography.bodyS,
                landscapeColumns = landscapeColumns,
                pebble = pebble,
            )
        }

        // ── Dralanex/L ───────────────────────────────────────────────────────────────
        fun dralanexL(theme: DSTheme, portrait: Boolean): PaywallViewStyle {
            // For landscape this also builds M's 720dp pebble, which the copy below replaces.
            val m = dralanexM(theme, portrait)

            // Shares shift to 0.49/0.51 and still add up to 1; benefitsMaxWidth uses Dp.Infinity
            // where M had 325dp.
            val landscapeColumns =
                m.landscapeColumns.copy(
                    tabletMargin = theme.spacing.s24,
                    spacing = theme.spacing.s48,
                    benefitsShare = 0.49f,
                    plansShare = 0.51f,
                    benefitsMaxWidth = Dp.Infinity,
                    plansMaxWidth = 540.dp,
                )

            // Unlike smp, the cancel spacing grows from s4 in M to s8 here, and XL keeps s8.
            return m.copy(
                plansSpacing = theme.spacing.s16,
                ctaToCancelSpacing = theme.spacing.s8,
                cancelTextStyle = theme.typography.bodyM,
                landscapeColumns = landscapeColumns,
                pebble =
                    if (portrait) {
                        m.pebble
                    } else {
                        // Landscape pebble is about 1.7 times M's width (1235dp against 720dp)
                        // with a lower leading fraction of 0.458.
                        landscapePebble(theme, 1235.dp, 0.458f, (-178.5).dp)
                    },
            )
        }

        // ── Dralanex/XL ──────────────────────────────────────────────────────────────
        fun dralanexXL(theme: DSTheme, portrait: Boolean): PaywallViewStyle {
            // Chains through L and M, so XL keeps M's portrait fields, L's 0.49/0.51 shares and
            // L's s8 cancel spacing.
            val l = dralanexL(theme, portrait)

            // Spacing goes back to s56 after L's s48, and both column caps become finite again.
            val landscapeColumns =
                l.landscapeColumns.copy(
                    tabletMargin = theme.spacing.s80,
                    spacing = theme.spacing.s56,
                    benefitsMaxWidth = 503.dp,
                    plansMaxWidth = 562.dp,
                )

            return l.copy(
                plansSpacing = theme.spacing.s24,
                cancelTextStyle = theme.typography.bodyL,
                landscapeColumns = landscapeColumns,
                pebble =
                    if (portrait) {
                        // In portrait this is still the pebble first built in dralanexM.
                        l.pebble
                    } else {
                        // Width is exactly twice L's 1235dp.
                        landscapePebble(theme, 2470.dp, 0.492f, (-528.6).dp)
                    },
            )
        }

        /** Landscape pebble anchored at the leading edge. */
        private fun landscapePebble(
            theme: DSTheme,
            width: Dp,
            leadingFraction: Float,
            top: Dp,
        ): PaywallPebbleStyle =
            PaywallPebbleStyle(
                icon = DSRes.drawable.illustration_pebble_bg_landscape,
                width = width,
                aspectRatio = 0.9195402f,
                color = theme.colors.pebblesEmerald60,
                position = PaywallPebblePosition.Leading(fraction = leadingFraction, top = top),
            )
    }
}
