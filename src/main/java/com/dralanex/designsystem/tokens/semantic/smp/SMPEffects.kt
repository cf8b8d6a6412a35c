package com.dralanex.designsystem.tokens.semantic.smp

import com.dralanex.designsystem.tokens.semantic.common.CommonEffects

/**
 * Semantic (DS) — SMP
 *
 * Elevations and background blur come from the common effects; SMP uses no glow.
 */
val SMPEffects = CommonEffects.copy(
    // Elevation
    elevation0 = CommonEffects.elevation0,
    elevation1 = CommonEffects.elevation1,
    elevation2 = CommonEffects.elevation2,
    elevation3 = CommonEffects.elevation3,
    elevation4 = CommonEffects.elevation4,
    elevation5 = CommonEffects.elevation5,

    backgroundBlurRadius = CommonEffects.backgroundBlurRadius,
)
