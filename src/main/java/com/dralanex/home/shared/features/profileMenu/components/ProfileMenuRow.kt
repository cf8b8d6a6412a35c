/*
 * Draws one tappable profile-menu row: an icon tinted with the theme's profile-menu icon colour,
 * then a white label in labelM style, centred vertically with s8 spacing between them and sized by
 * the caller's iconSize and rowHeight.
 */
package com.dralanex.home.shared.features.profileMenu.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.theme.LocalDSTheme

import org.jetbrains.compose.resources.DrawableResource

@Composable
internal fun ProfileMenuRow(
    resource: DrawableResource,
    label: String,
    iconSize: Dp,
    rowHeight: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = LocalDSTheme.current
    // Modifier order matters: the height is fixed first, then the clip to an s8-rounded shape
    // comes before clickable, so the press ripple stays inside the rounded corners and the whole
    // row takes the tap, not just the text.
    Row(
        modifier = modifier
            .height(rowHeight)
            .clip(RoundedCornerShape(theme.spacing.s8))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s8)
    ) {
        // The null content description leaves the icon unnamed for screen readers, which rely on
        // the label beside it.
        DSIcon(
            icon = resource,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tintColor = theme.colors.iconsProfileMenu
        )

        DSText(
            text = label,
            color = theme.colors.textWhite,
            style = theme.typography.labelM
        )
    }
}
