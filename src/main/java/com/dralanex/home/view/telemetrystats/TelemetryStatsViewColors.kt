/*
 * Bundles the title, subtitle and card background colors into one value.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.ui.graphics.Color

internal data class TelemetryStatsViewColors(
    val titleColor: Color,
    val subtitleColor: Color,
    val cardBackground: Color,
)
