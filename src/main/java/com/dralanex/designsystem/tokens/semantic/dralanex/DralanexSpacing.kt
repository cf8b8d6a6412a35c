package com.dralanex.designsystem.tokens.semantic.dralanex

import com.dralanex.designsystem.tokens.semantic.common.commonSpacing

/**
 * Reuses commonSpacing as is, so spacing changes are made there.
 */
internal val DralanexSpacing = commonSpacing
