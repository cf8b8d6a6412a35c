package com.dralanex.home.component.modifier

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

internal fun Modifier.overflowToMaxWidth(
    boxWithConstraintsScope: BoxWithConstraintsScope
) = layout { measurable, constraints ->
    val minWidth = with(boxWithConstraintsScope) {
        maxWidth.roundToPx()
    }
    
    // Both width bounds are pinned to the scope's maxWidth, so the child ignores the incoming
    // width limits; height constraints pass through unchanged.
    val placeable = measurable.measure(
        constraints.copy(
            minWidth = minWidth,
            maxWidth = minWidth
        )
    )
    
    layout(
        placeable.measuredWidth,
        placeable.height
    ) {
        placeable.place(
            x = 0,
            y = 0
        )
    }
}
