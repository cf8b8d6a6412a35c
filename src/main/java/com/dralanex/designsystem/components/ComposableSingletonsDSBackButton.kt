package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

/**
 * Composable singletons holder for [DSBackButton].
 */
internal object ComposableSingletonsDSBackButton {
    /**
     * Renders [DSBackButtonPreviewContent].
     */
    val lambda750194369: @Composable () -> Unit = {
        DSBackButtonPreviewContent()
    }

    /**
     * Renders [DSBackButtonPreviewContent].
     */
    val lambda285287906: @Composable () -> Unit = {
        DSBackButtonPreviewContent()
    }
}
