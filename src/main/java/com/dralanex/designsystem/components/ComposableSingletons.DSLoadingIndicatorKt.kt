/*
 * Stores two composable lambdas as object fields, so each is created once; both render
 * DSLoadingIndicatorPreviewContent.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$DSLoadingIndicatorKt` {
    internal val `lambda$1363708555`: @Composable () -> Unit = { DSLoadingIndicatorPreviewContent() }

    internal val `lambda$-1815188770`: @Composable () -> Unit = { DSLoadingIndicatorPreviewContent() }
}
