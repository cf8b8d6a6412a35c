/*
 * Dp spacing scale in which each name gives its value, so s24 is 24.dp. The steps are uneven, from
 * 2 dp up to 16 dp apart. They are plain vals because Dp values can't be const.
 */
package com.dralanex.designsystem.tokens.primitive.global

import androidx.compose.ui.unit.dp

object GlobalSpacing {
    val s0 = 0.dp
    val s2 = 2.dp
    val s4 = 4.dp
    val s8 = 8.dp
    val s12 = 12.dp
    val s16 = 16.dp
    val s24 = 24.dp
    val s32 = 32.dp
    val s40 = 40.dp
    val s48 = 48.dp
    val s56 = 56.dp
    val s64 = 64.dp
    val s72 = 72.dp
    val s80 = 80.dp
    val s96 = 96.dp
    val s112 = 112.dp
    val s120 = 120.dp
}
