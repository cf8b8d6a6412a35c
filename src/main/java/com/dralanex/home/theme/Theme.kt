/*
 * Runs content under a MaterialTheme that inherits the enclosing colors, overriding only primary
 * with primaryColor.
 */
package com.dralanex.home.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun HomeTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            primary = primaryColor
        ),
        content = content
    )
}
