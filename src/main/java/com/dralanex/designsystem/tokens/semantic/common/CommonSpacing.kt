package com.dralanex.designsystem.tokens.semantic.common

import com.dralanex.designsystem.tokens.primitive.global.GlobalSpacing
import com.dralanex.designsystem.tokens.semantic.DSSpacing

/**
 * Each step points to a GlobalSpacing primitive rather than a literal, so changes to the primitive
 * scale carry through here.
 */
val CommonSpacing = DSSpacing(
    none = GlobalSpacing.s0,
    xxs = GlobalSpacing.s2,
    xs = GlobalSpacing.s4,
    sm = GlobalSpacing.s8,
    md = GlobalSpacing.s12,
    lg = GlobalSpacing.s16,
    xl = GlobalSpacing.s24,
    xxl = GlobalSpacing.s32,
    xxxl = GlobalSpacing.s40,
    x4xl = GlobalSpacing.s48,
    x5xl = GlobalSpacing.s56,
    x6xl = GlobalSpacing.s64,
    x7xl = GlobalSpacing.s72,
    x8xl = GlobalSpacing.s80,
    x9xl = GlobalSpacing.s96,
    x10xl = GlobalSpacing.s112,
    x11xl = GlobalSpacing.s120,
)
