package com.dralanex.designsystem.tokens.semantic.dralanex

import com.dralanex.designsystem.tokens.semantic.common.CommonSpacing

/**
 * Reuses CommonSpacing as is, so spacing changes are made there.
 */
internal val DralanexSpacing = CommonSpacing
