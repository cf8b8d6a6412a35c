/*
 * Shows a questionnaire image block by loading its path through Coil into a box sized to the
 * block's width and height in dp. The box is positioned horizontally by the block's alignment.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.dralanex.home.shared.features.questionnaire.model.Block

@Composable
fun ImageContent(
    block: Block.Image,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // fillMaxWidth and then wrapContentWidth place the fixed-size box inside the full row at the
    // block's alignment, and unbounded = false keeps it within the parent's width; for example,
    // width 120 gives a 120.dp box.
    Box(
        modifier
            .fillMaxWidth()
            .wrapContentWidth(align = block.alignment.toHorizontal(), unbounded = false)
            .size(block.width.dp, block.height.dp)
    ) {
        val context = LocalContext.current

        // The image gets the same dp size as the box and has no content description, so
        // accessibility services skip it; the default Fit scale keeps its aspect ratio.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(context)
                .data(block.path)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .width(block.width.dp)
                .height(block.height.dp),
            contentScale = contentScale
        )
    }
}
