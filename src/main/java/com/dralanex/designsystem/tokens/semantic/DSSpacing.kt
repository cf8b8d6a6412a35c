/*
 * Holds a fixed set of seventeen spacing sizes as Dp values, which a theme carries as one
 * immutable value.
 */
package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.unit.Dp

data class DSSpacing(
    val s0: Dp,
    val s2: Dp,
    val s4: Dp,
    val s8: Dp,
    val s12: Dp,
    val s16: Dp,
    val s24: Dp,
    val s32: Dp,
    val s40: Dp,
    val s48: Dp,
    val s56: Dp,
    val s64: Dp,
    val s72: Dp,
    val s80: Dp,
    val s96: Dp,
    val s112: Dp,
    val s120: Dp,
)
