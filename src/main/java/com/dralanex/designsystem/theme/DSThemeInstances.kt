package com.dralanex.designsystem.theme

import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.designsystem.tokens.semantic.common.commonTypography
import com.dralanex.designsystem.tokens.semantic.dralanex.dralanexColors
import com.dralanex.designsystem.tokens.semantic.dralanex.dralanexRadius
import com.dralanex.designsystem.tokens.semantic.dralanex.dralanexSpacing
import com.dralanex.designsystem.tokens.semantic.smp.SMPColors
import com.dralanex.designsystem.tokens.semantic.smp.SMPEffects
import com.dralanex.designsystem.tokens.semantic.smp.SMPRadius
import com.dralanex.designsystem.tokens.semantic.smp.SMPSpacing

/**
 * No effects argument is passed here, unlike SmpTheme; both themes share commonTypography.
 */
val DralanexTheme = DSTheme(
    name = "Dralanex",
    colors = dralanexColors,
    radius = dralanexRadius,
    spacing = dralanexSpacing,
    typography = commonTypography,
)

val SmpTheme = DSTheme(
    name = "SMP",
    colors = SMPColors,
    radius = SMPRadius,
    spacing = SMPSpacing,
    typography = commonTypography,
    effects = SMPEffects,
)
