/*
 * Keeps two composable lambdas in one object; both call DSLinkPreviewContent with no arguments.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$DSLinkKt` {
    internal val `lambda$-918599939`: @Composable () -> Unit = { DSLinkPreviewContent() }

    internal val `lambda$1665172542`: @Composable () -> Unit = { DSLinkPreviewContent() }
}
