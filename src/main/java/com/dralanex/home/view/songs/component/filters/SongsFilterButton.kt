/*
 * Draws a filter chip whose look follows the caller-owned selected flag: a theme is picked from
 * the config, then a clipped, bordered fill is stretched behind a row holding an icon and the
 * label. Selected chips show a cross before the label, unselected ones a down chevron after it.
 * The whole chip is one tap target with the Tab role and no ripple; toggling selection is left to
 * onClick.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.Dralanex.Home.Shared.R
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.ui.viewmodel.songs.SongsViewConfig
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

@Composable
fun SongsFilterButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    config: SongsViewConfig.ActionBar.FilterButton,
    text: String,
) {
    // Keyed on selected, so the theme is picked again whenever the flag flips and every color
    // below switches with it.
    val theme = remember(selected) { if (selected) config.selected else config.regular }

    // One shape feeds both clip and border so the fill and the outline share the same corners.
    val shape = RoundedCornerShape(config.cornerRadius.dp)

    // clicks show no indication
    val source = remember { MutableInteractionSource() }

    // This outer box takes its size from the row, so the tap area covers the label, icon and
    // horizontal padding.
    Box(
        modifier = modifier.clickable(
            interactionSource = source,
            indication = null,
            role = Role.Tab,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize lets the fill follow the row's size without changing measurement; the
        // fill is inset by half the border width (a 2dp border gives 1dp), so its edge sits under
        // the stroke.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(shape = shape)
                .border(
                    width = config.borderThickness.dp,
                    color = theme.borderColor.toColor(),
                    shape = shape
                )
                .padding((config.borderThickness / 2f).dp)
                .background(theme.backgroundColor.toColor())
        )
        // The row alone sets the chip's size: horizontal padding plus icon, spacing and label.
        Row(
            modifier = Modifier.padding(horizontal = config.horizontalPadding.dp),
            horizontalArrangement = Arrangement.spacedBy(config.itemSpacing.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // selected: cross icon before the text
            if (selected) {
                // The icon is tinted with the theme's icon color and uses the same size as the
                // chevron.
                HomeSVGView(
                    modifier = Modifier.size(config.iconSize.dp),
                    colorFilter = ColorFilter.tint(theme.iconColor.toColor()),
                    svg = R.drawable.cross_icon
                )
            }

            // Vertical padding here sets the chip's height around the text.
            Text(
                text = text,
                modifier = Modifier.padding(vertical = config.textVerticalPadding.dp),
                color = theme.textColor.toColor(),
                style = customTypography(config.textConfig)
            )

            // not selected: chevron after the text
            if (!selected) {
                HomeSVGView(
                    modifier = Modifier.size(config.iconSize.dp),
                    colorFilter = ColorFilter.tint(theme.iconColor.toColor()),
                    svg = R.drawable.chevron_down_icon
                )
            }

        }
    }
}

/**
 * Shows the unselected state with the default config.
 */
@Composable
fun SongFilterButtonPreview() {
    HomePreview {
        SongsFilterButton(
            selected = false,
            onClick = {},
            config = SongsViewConfig.ActionBar.FilterButton(getDeviceInfoService()),
            text = "Upcoming"
        )
    }
}
