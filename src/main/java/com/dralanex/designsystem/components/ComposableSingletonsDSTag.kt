/*
 * Two separate lambdas, tagPreview and tagPreviewAlt, render the same DSTagPreviewContent with no
 * arguments.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsDSTag {

    val tagPreview: @Composable () -> Unit = {
        DSTagPreviewContent()
    }
    val tagPreviewAlt: @Composable () -> Unit = {
        DSTagPreviewContent()
    }
}
