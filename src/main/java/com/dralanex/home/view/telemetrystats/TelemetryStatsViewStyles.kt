/*
 * Resolves a TelemetryStatsViewStyle from a DSTheme for two form factors, mobile and tablet. Both
 * builders read spacing, typography, radius and elevation tokens from the same theme and share one
 * private color mapping, so only size-related choices differ between them. The caller picks the
 * builder, since nothing here inspects screen size.
 */
package com.dralanex.home.view.telemetrystats

import com.dralanex.designsystem.components.DSComparisonToOthersTagStyles
import com.dralanex.designsystem.components.DSPlayingTimeStatsStyles
import com.dralanex.designsystem.components.comparisonToOthersLarge
import com.dralanex.designsystem.components.comparisonToOthersMedium
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal object TelemetryStatsViewStyles {

    /**
     * This is the compact variant, with s24 outer and card padding, medium playing-time and
     * comparison components, and smaller headline and body text in the syncing section. The
     * syncing illustration uses its own mobile size constant rather than the empty-state one.
     */
    public fun mobile(theme: DSTheme): TelemetryStatsViewStyle =
        TelemetryStatsViewStyle(
            paddingHorizontal = theme.spacing.s24,
            paddingVertical = theme.spacing.s24,
            headerGap = theme.spacing.s8,
            contentVerticalGap = theme.spacing.s16,
            emptyIllustrationSize = EMPTY_ILLUSTRATION_SIZE,
            emptyIllustrationGap = theme.spacing.s32,
            emptyTitleStyle = theme.typography.headlineS,
            headerlessTopPadding = theme.spacing.s72,
            cardCornerRadius = theme.radius.cardSurface,
            cardPadding = theme.spacing.s24,
            cardElevation = theme.effects.elevation1,
            titleStyle = theme.typography.titleL,
            subtitleStyle = theme.typography.bodyS,
            subtitleHighlightStyle = theme.typography.bodyMStrong,
            playingTimeStatsStyle = DSPlayingTimeStatsStyles.M(theme),
            playingTimeStatsHighlightedStyle = DSPlayingTimeStatsStyles.successM(theme),
            comparisonResetStyle = theme.comparisonToOthersMedium(DSComparisonToOthersTagStyles.reset(theme)),
            syncing = TelemetryStatsSyncingStyle(
                illustrationSize = SYNCING_ILLUSTRATION_SIZE_MOBILE,
                textGap = theme.spacing.s16,
                cardGap = theme.spacing.s24,
                sectionGap = theme.spacing.s12,
                cardPaddingHorizontal = theme.spacing.s32,
                titleStyle = theme.typography.headlineS,
                bodyStyle = theme.typography.bodyM,
            ),
            colors = telemetryStatsViewColors(theme),
        )

    /**
     * This is the larger variant: outer padding grows to s40, card padding and syncing card gap to
     * s32, and content gap to s24, while components switch to their L and large forms with
     * headlineL and bodyL text. The syncing illustration reuses the empty-state size. Header gap,
     * empty illustration gap, headerless top padding, corner radius, elevation and subtitle styles
     * match mobile.
     */
    public fun tablet(theme: DSTheme): TelemetryStatsViewStyle =
        TelemetryStatsViewStyle(
            paddingHorizontal = theme.spacing.s40,
            paddingVertical = theme.spacing.s40,
            headerGap = theme.spacing.s8,
            contentVerticalGap = theme.spacing.s24,
            emptyIllustrationSize = EMPTY_ILLUSTRATION_SIZE,
            emptyIllustrationGap = theme.spacing.s32,
            emptyTitleStyle = theme.typography.headlineL,
            headerlessTopPadding = theme.spacing.s72,
            cardCornerRadius = theme.radius.cardSurface,
            cardPadding = theme.spacing.s32,
            cardElevation = theme.effects.elevation1,
            titleStyle = theme.typography.titleL,
            subtitleStyle = theme.typography.bodyS,
            subtitleHighlightStyle = theme.typography.bodyMStrong,
            playingTimeStatsStyle = DSPlayingTimeStatsStyles.L(theme),
            playingTimeStatsHighlightedStyle = DSPlayingTimeStatsStyles.successL(theme),
            comparisonResetStyle = theme.comparisonToOthersLarge(DSComparisonToOthersTagStyles.reset(theme)),
            syncing = TelemetryStatsSyncingStyle(
                illustrationSize = EMPTY_ILLUSTRATION_SIZE,
                textGap = theme.spacing.s16,
                cardGap = theme.spacing.s32,
                sectionGap = theme.spacing.s16,
                cardPaddingHorizontal = theme.spacing.s32,
                titleStyle = theme.typography.headlineL,
                bodyStyle = theme.typography.bodyL,
            ),
            colors = telemetryStatsViewColors(theme),
        )

    /**
     * Both builders call this, so titles, subtitles and card backgrounds take the same theme
     * colors on every form factor, and a change here affects mobile and tablet together.
     */
    private fun telemetryStatsViewColors(theme: DSTheme): TelemetryStatsViewColors =
        TelemetryStatsViewColors(
            titleColor = theme.colors.textSecondary,
            subtitleColor = theme.colors.textTertiary,
            cardBackground = theme.colors.backgroundSurfaceCard,
        )
}
