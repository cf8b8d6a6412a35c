/*
 * Gathers an illustration size, three gaps, a card padding and two text styles into one data class
 * that is compared and copied by value.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

internal data class TelemetryStatsSyncingStyle(
    val illustrationSize: Dp,
    val sectionGap: Dp,
    val cardGap: Dp,
    val textGap: Dp,
    val cardPaddingHorizontal: Dp,
    val titleStyle: DSTextStyle,
    val bodyStyle: DSTextStyle,
)
