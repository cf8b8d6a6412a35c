/*
 * Holds three composable lambdas that render DSModalPreviewContent; the first two pass no
 * arguments.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$DSModalContentKt` {
    internal val `lambda$2018139636`: @Composable () -> Unit = {
        DSModalPreviewContent()
    }

    internal val `lambda$-1112982461`: @Composable () -> Unit = {
        DSModalPreviewContent()
    }

    /**
     * Unlike the other two, this renders the large, scrollable modal variant.
     */
    internal val `lambda$1386697728`: @Composable () -> Unit = {
        DSModalPreviewContent(
            size = DSModalSize.Large,
            scrollable = true,
        )
    }
}
