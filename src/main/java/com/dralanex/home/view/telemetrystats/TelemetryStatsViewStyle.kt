/*
 * Holds the resolved layout dimensions, text styles, design-system component styles and colors for
 * the telemetry stats view. They are grouped into one immutable value, so a screen can be drawn
 * from a single style object.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSComparisonToOthersStyle
import com.dralanex.designsystem.components.DSPlayingTimeStatsStyle
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Built by TelemetryStatsViewStyles in a mobile or a tablet form; as a data class, two instances
 * with equal fields compare equal.
 */
internal data class TelemetryStatsViewStyle(
    public val paddingHorizontal: Dp,
    public val paddingVertical: Dp,
    public val headerGap: Dp,
    public val contentVerticalGap: Dp,
    public val emptyIllustrationSize: Dp,
    public val emptyIllustrationGap: Dp,
    public val emptyTitleStyle: DSTextStyle,
    public val headerlessTopPadding: Dp,
    public val cardCornerRadius: Dp,
    public val cardPadding: Dp,
    public val cardElevation: DSElevation,
    public val titleStyle: DSTextStyle,
    public val subtitleStyle: DSTextStyle,
    public val subtitleHighlightStyle: DSTextStyle,
    public val playingTimeStatsStyle: DSPlayingTimeStatsStyle,
    public val playingTimeStatsHighlightedStyle: DSPlayingTimeStatsStyle,
    public val comparisonResetStyle: DSComparisonToOthersStyle,
    public val syncing: TelemetryStatsSyncingStyle,
    public val colors: TelemetryStatsViewColors,
)
