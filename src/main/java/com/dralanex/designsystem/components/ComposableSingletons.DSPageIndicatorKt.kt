package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

/**
 * Both lambdas render the same page indicator preview, each built once.
 */
object `ComposableSingletons$DSPageIndicatorKt` {
    internal val `lambda$839223137`: @Composable () -> Unit = { DSPageIndicatorPreviewContent() }

    internal val `lambda$-1959343572`: @Composable () -> Unit = { DSPageIndicatorPreviewContent() }
}
