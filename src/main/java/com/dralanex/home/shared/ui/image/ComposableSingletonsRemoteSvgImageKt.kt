/*
 * Holds two composable lambdas as single shared values. The first has an empty body. The second
 * ignores its scope and Loading state and shows RemoteSvgLoader.
 */
package com.dralanex.home.shared.ui.image

import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

object `ComposableSingletons$RemoteSvgImageKt` {
    internal val `lambda$1322853940`: @Composable () -> Unit =
        @Composable {
        }

    internal val `lambda$652812309`: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit =
        @Composable { _, _ ->
            RemoteSvgLoader()
        }
}
