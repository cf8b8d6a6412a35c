/*
 * Holds column spacing, tablet margin, per-column shares and width caps; caps default to
 * Dp.Infinity.
 */
package com.dralanex.home.view.paywall

import androidx.compose.ui.unit.Dp

internal data class PaywallColumnsStyle(
    val spacing: Dp,
    val tabletMargin: Dp,
    val benefitsShare: Float,
    val plansShare: Float,
    val benefitsMaxWidth: Dp = Dp.Infinity,
    val plansMaxWidth: Dp = Dp.Infinity,
)
