package com.dralanex.designsystem.tokens.semantic.smp

import com.dralanex.designsystem.tokens.semantic.DSSpacing
import com.dralanex.designsystem.tokens.semantic.common.CommonSpacing

/**
 * Semantic (DS) — SMP
 *
 * Reuses the common DS semantic spacing.
 */
val SMPSpacing: DSSpacing = CommonSpacing
