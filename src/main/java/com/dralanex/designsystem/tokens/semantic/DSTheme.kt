/*
 * Bundles a named theme's colors, radius, spacing, typography and effects; effects fall back to
 * CommonEffects when omitted.
 */
package com.dralanex.designsystem.tokens.semantic

import com.dralanex.designsystem.tokens.semantic.common.CommonEffects

data class DSTheme(
    val name: String,
    val colors: DSColors,
    val radius: DSRadius,
    val spacing: DSSpacing,
    val typography: DSTypography,
    val effects: DSEffects = CommonEffects,
)
