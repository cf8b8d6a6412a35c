/*
 * Holds two stored composable lambdas that both render DSLevelTagPreviewContent with no arguments.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$DSLevelTagKt` {
    internal val `lambda$1456728837`: @Composable () -> Unit = { DSLevelTagPreviewContent() }

    internal val `lambda$-381355970`: @Composable () -> Unit = { DSLevelTagPreviewContent() }
}
