package com.dralanex.designsystem.tokens.semantic.smp

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSEffects
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.common.commonEffects

/**
 * Semantic (DS) — SMP
 *
 * Elevations and background blur come from the common effects; SMP uses no glow.
 */
val SMPEffects = DSEffects(
    // Elevation
    none = commonEffects.elevation0,
    lowInteraction = commonEffects.elevation1,
    highInteraction = commonEffects.elevation2,
    modalEmphasis = commonEffects.elevation3,
    highEmphasis = commonEffects.elevation4,
    maxEmphasis = commonEffects.elevation5,

    glowIos = DSElevation.none,
    glowAndroid = DSElevation.none,

    backgroundBlurRadius = commonEffects.backgroundBlurRadius,

    focusRingThickness = 1.dp,
    showCursorInInput = false,
)
