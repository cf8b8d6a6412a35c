/*
 * Holds the Dralanex radius set as a single DSRadius value built from fixed dp sizes.
 */
package com.dralanex.designsystem.tokens.semantic.dralanex

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSRadius

/**
 * Arguments are passed by position, so reordering them changes which DSRadius parameter gets each
 * size.
 */
internal val DralanexRadius = DSRadius(
    80.dp,
    0.dp,
    80.dp,
    0.dp,
    0.dp,
    0.dp,
    2.dp,
    80.dp,
    4.dp,
    2.dp,
    0.dp,
    80.dp,
    4.dp,
    2.dp,
    24.dp,
    0.dp,
    80.dp,
    4.dp,
    80.dp,
    80.dp,
    0.dp,
    0.dp
)
