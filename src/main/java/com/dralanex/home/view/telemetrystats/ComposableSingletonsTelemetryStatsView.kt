/*
 * Stores composable lambdas as top-level values. Eight render TelemetryStatsView for one fixed UI
 * state each, and two draw the east-arrow icon sized and tinted from a DSButtonStyle the caller
 * passes in. The lambdas share no state, and each screen state is prebuilt elsewhere, so changing
 * what a screen shows means editing that state source.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_east
import com.dralanex.home.feature.telemetrystats.TelemetryStatsMockDataSource
import com.dralanex.home.feature.telemetrystats.TelemetryStatsPreviewData

/**
 * onHomeAction is an empty lambda in every screen lambda here, so home actions do nothing in these
 * renders.
 */
internal val comparisonPreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.comparisonPreviewState,
        onHomeAction = {}
    )
}

internal val comparisonResetPreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.comparisonResetPreviewState,
        onHomeAction = {}
    )
}

/**
 * Only this screen lambda takes its state from TelemetryStatsPreviewData rather than
 * TelemetryStatsMockDataSource.
 */
internal val optedOutPreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsPreviewData.optedOut,
        onHomeAction = {}
    )
}

internal val emptyNoLessonStartedPreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.emptyNoLessonStartedPreviewState,
        onHomeAction = {}
    )
}

internal val syncingFirstSessionPreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.syncingFirstSessionPreviewState,
        onHomeAction = {}
    )
}

internal val offlinePreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.offlinePreviewState,
        onHomeAction = {}
    )
}

internal val readyOfflinePreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.readyOfflinePreviewState,
        onHomeAction = {}
    )
}

internal val loadingPreview: @Composable () -> Unit = {
    TelemetryStatsView(
        uiState = TelemetryStatsMockDataSource.loadingPreviewState,
        onHomeAction = {}
    )
}

/**
 * Size and tint both come from the passed style, so the icon follows whichever DSButtonStyle is
 * supplied; the null contentDescription marks it decorative for accessibility.
 */
internal val buttonStyleIconEast: @Composable (DSButtonStyle) -> Unit = { buttonStyle ->
    DSIcon(
        iconResId = DSRes.drawable.icon_east,
        contentDescription = null,
        modifier = Modifier.size(buttonStyle.iconSize),
        tint = buttonStyle.contentColor,
    )
}

/**
 * Same icon as above, but the style arrives as the implicit it, and no contentDescription is
 * passed, so DSIcon's default for it applies.
 */
internal val buttonStyleIconEastSized: @Composable (DSButtonStyle) -> Unit =
    {
        DSIcon(
            iconResId = DSRes.drawable.icon_east,
            modifier = Modifier.size(it.iconSize),
            tint = it.contentColor,
        )
    }
