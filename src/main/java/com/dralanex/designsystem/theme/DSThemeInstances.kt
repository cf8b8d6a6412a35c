/*
 * Defines the two ready-made themes an app passes to DSThemeProvider. Each theme bundles one
 * brand's color, radius and spacing tokens with the shared CommonTypography. DralanexTheme leaves
 * out effects, so it takes DSTheme's default for that parameter, while SmpTheme supplies
 * SMPEffects.
 */
package com.dralanex.designsystem.theme

import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.designsystem.tokens.semantic.common.CommonTypography
import com.dralanex.designsystem.tokens.semantic.dralanex.DralanexColors
import com.dralanex.designsystem.tokens.semantic.dralanex.DralanexRadius
import com.dralanex.designsystem.tokens.semantic.dralanex.DralanexSpacing
import com.dralanex.designsystem.tokens.semantic.smp.SMPColors
import com.dralanex.designsystem.tokens.semantic.smp.SMPEffects
import com.dralanex.designsystem.tokens.semantic.smp.SMPRadius
import com.dralanex.designsystem.tokens.semantic.smp.SMPSpacing

val DralanexTheme = DSTheme(
    name = "Dralanex",
    colors = DralanexColors,
    radius = DralanexRadius,
    spacing = DralanexSpacing,
    typography = CommonTypography,
)

val SmpTheme = DSTheme(
    name = "SMP",
    colors = SMPColors,
    radius = SMPRadius,
    spacing = SMPSpacing,
    typography = CommonTypography,
    effects = SMPEffects,
)
