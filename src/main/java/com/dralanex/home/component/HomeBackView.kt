/*
 * Draws a back control as one row: a back icon followed by a title, both tinted with one color.
 * The configuration sets the spacing, icon size, text style and default color, and a preview
 * renders it with a default configuration.
 */
package com.dralanex.home.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import com.dralanex.home.shared.R
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

@Composable
fun HomeBackView(
    modifier: Modifier = Modifier,
    text: String,
    config: AppConfiguration.HomeBackButton,
    color: Color = config.color.toColor(),
    navigateBack: () -> Unit
) {
    Row(
        modifier = modifier.clickable(onClick = navigateBack),
        horizontalArrangement = Arrangement.spacedBy(config.spacing.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HomeSVGView(
            Modifier
                .size(config.iconSize.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(color),
            svg = R.drawable.back_button
        )
        HomeTitle(
            text = text,
            textColor = color,
            typography = customTypography(config.titleConfig)
        )
    }
}

@Composable
fun HomeBackViewPreview() {
    HomePreview {
        // The trailing lambda is navigateBack and is empty, so tapping in the preview does
        // nothing.
        HomeBackView(text = "Back", config = AppConfiguration.HomeBackButton()) {}
    }
}
