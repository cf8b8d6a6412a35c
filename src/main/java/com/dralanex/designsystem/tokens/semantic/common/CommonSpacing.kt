/*
 * Builds the shared DSSpacing by copying each step straight from GlobalSpacing under the same
 * name, so the primitive values decide every spacing here.
 */
package com.dralanex.designsystem.tokens.semantic.common

import com.dralanex.designsystem.tokens.primitive.global.GlobalSpacing
import com.dralanex.designsystem.tokens.semantic.DSSpacing

/**
 * Seventeen steps, from s0 to s120, are passed, each mapped to its identically named primitive.
 */
val CommonSpacing = DSSpacing(
    s0 = GlobalSpacing.s0,
    s2 = GlobalSpacing.s2,
    s4 = GlobalSpacing.s4,
    s8 = GlobalSpacing.s8,
    s12 = GlobalSpacing.s12,
    s16 = GlobalSpacing.s16,
    s24 = GlobalSpacing.s24,
    s32 = GlobalSpacing.s32,
    s40 = GlobalSpacing.s40,
    s48 = GlobalSpacing.s48,
    s56 = GlobalSpacing.s56,
    s64 = GlobalSpacing.s64,
    s72 = GlobalSpacing.s72,
    s80 = GlobalSpacing.s80,
    s96 = GlobalSpacing.s96,
    s112 = GlobalSpacing.s112,
    s120 = GlobalSpacing.s120,
)
