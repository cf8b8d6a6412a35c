package com.dralanex.home.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralanex.home.theme.homeTypography

object HomeTagViewPreviews {

    /**
     * Outer modifier sizes to content with 8 dp around it; textModifier pads the tag 8 dp
     * horizontally and 2 dp vertically.
     */
    val newTagLambda: @Composable () -> Unit = {
        HomeTagView(
            modifier = Modifier
                .wrapContentSize()
                .padding(8.dp),
            textModifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            title = "New",
            textStyle = homeTypography.buttonM.copy(color = Color.White),
            background = Color.Red,
            radius = 3.dp,
        )
    }
}
