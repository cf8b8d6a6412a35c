/*
 * Two top-level composable lambdas, each rendering the same filter button preview content.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

internal val filterButtonPreviewLambda1: @Composable (() -> Unit) = {
    DSFilterButtonPreviewContent()
}

internal val filterButtonPreviewLambda2: @Composable (() -> Unit) = {
    DSFilterButtonPreviewContent()
}
