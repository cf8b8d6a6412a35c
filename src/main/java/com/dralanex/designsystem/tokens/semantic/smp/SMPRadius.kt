package com.dralanex.designsystem.tokens.semantic.smp

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSRadius

/**
 * Semantic (DS) — SMP
 *
 * Corner radii, passed in DSRadius declaration order.
 */
val SMPRadius = DSRadius(80.dp, 80.dp, 80.dp, 8.dp, 8.dp, 4.dp,
    2.dp, 80.dp, 8.dp, 8.dp, 0.dp, 80.dp,
    8.dp, 8.dp, 24.dp, 4.dp, 80.dp, 80.dp,
    80.dp, 80.dp, 80.dp, 40.dp)
