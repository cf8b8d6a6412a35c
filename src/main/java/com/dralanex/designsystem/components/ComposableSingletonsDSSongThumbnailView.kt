/*
 * Holds a fixed set of composable lambdas, each created once as an object property so every caller
 * shares the same instance rather than building a new lambda on each recomposition. Five draw
 * plain Boxes of a set size and solid colour: 60.dp in magenta, gray and cyan, and 120.dp in blue
 * and gray. The last two both render DSSongThumbnailViewPreviewContent.
 */
@file:Suppress("ktlint:standard:function-naming", "MaxLineLength")

package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object `ComposableSingletons$DSSongThumbnailViewKt` {
    /**
     * The integer passed first is the key and matches the number in the property name; keys must
     * stay distinct so the runtime can tell these lambdas apart. The false argument leaves the
     * lambda untracked.
     */
    internal val `lambda$2003260440` = composableLambdaInstance(
        2003260440,
        false,
    ) @Composable {
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(Color.Magenta),
        )
    }

    internal val `lambda$-700105200` = composableLambdaInstance(
        -700105200,
        false,
    ) @Composable {
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(Color.Gray),
        )
    }

    internal val `lambda$-1254696455` = composableLambdaInstance(
        -1254696455,
        false,
    ) @Composable {
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(Color.Cyan),
        )
    }

    internal val `lambda$-1290786718` = composableLambdaInstance(
        -1290786718,
        false,
    ) @Composable {
        // 120.dp is twice the side of the 60.dp boxes, so this box covers four times their area.
        Box(
            modifier = Modifier
                .size(120.dp)
                .background(Color.Blue),
        )
    }

    internal val `lambda$-904535367` = composableLambdaInstance(
        -904535367,
        false,
    ) @Composable {
        Box(
            modifier = Modifier
                .size(120.dp)
                .background(Color.Gray),
        )
    }

    internal val `lambda$-2047858444` = composableLambdaInstance(
        -2047858444,
        false,
    ) @Composable {
        DSSongThumbnailViewPreviewContent()
    }

    /**
     * Same content as the lambda above, but kept as a separate instance under its own key.
     */
    internal val `lambda$2104409825` = composableLambdaInstance(
        2104409825,
        false,
    ) @Composable {
        DSSongThumbnailViewPreviewContent()
    }
}
