/*
 * Places caller content inside a zero-size Box, so it adds no size to the surrounding layout.
 */
package com.dralanex.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
fun BackgroundContent(
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = Modifier
        .size(0.dp)
        .graphicsLayer {
            // Turning clipping off keeps whatever children draw beyond the zero-size bounds
            // visible instead of cut away.
            clip = false
        },
        content = content)
}
