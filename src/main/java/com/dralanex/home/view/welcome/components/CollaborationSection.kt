/*
 * Shows a localized "in collaboration with" label with a tinted logo placed inside it. The label
 * string is split at its "<logo>" marker, and the text before and after the marker sits on either
 * side of the logo in one centered row. The caller sets the logo size and the gap between items.
 * The text colour and the logo tint both come from the design theme's secondary0, so the logo
 * takes the colour of the text.
 */
package com.dralanex.home.view.welcome.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.dralanex_logo
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.compositionlocal.sharedRes
import org.jetbrains.compose.resources.painterResource

@Composable
fun CollaborationSection(
    logoSize: DpSize,
    logoSpacing: Dp,
    modifier: Modifier = Modifier
) {
    val dsTheme = LocalDSTheme.current
    // Both text halves use this one style, so the text on each side of the logo matches.
    val labelTextStyle =
        byWidthBreakpoint(
            mobile = dsTheme.typography.labelS,
            tablet = dsTheme.typography.labelM,
            tabletLarge = dsTheme.typography.labelL
        )

    // The localized label marks the logo position with "<logo>"
    val label = sharedRes.localize(StringKey.WelcomeScreen.InCollaborationWith)
    // With limit 2, only the first marker splits the label. For example, "Made with <logo>" gives
    // ["Made with ", ""], so no text is shown after the logo. A label without the marker stays
    // whole as the text before the logo, so the logo ends up last.
    val splitLabel = label.split("<logo>", limit = 2)
    val textBeforeLogo = splitLabel.getOrNull(0)?.trim().orEmpty()
    val textAfterLogo = splitLabel.getOrNull(1)?.trim().orEmpty()

    // The spacedBy gap is applied only between children that are actually shown, so a missing text
    // half leaves no extra gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(logoSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (textBeforeLogo.isNotEmpty()) {
            DSText(
                text = textBeforeLogo,
                color = dsTheme.colors.secondary0,
                style = labelTextStyle
            )
        }

        val tintColor = dsTheme.colors.secondary0

        // SrcIn replaces the logo's own colours with the tint and keeps its alpha shape. A null
        // contentDescription means the logo has no spoken description of its own.
        Image(
            painter = painterResource(HomeRes.drawable.dralanex_logo),
            contentDescription = null,
            modifier = Modifier.size(logoSize),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(tintColor, BlendMode.SrcIn)
        )

        if (textAfterLogo.isNotEmpty()) {
            DSText(
                text = textAfterLogo,
                color = dsTheme.colors.secondary0,
                style = labelTextStyle
            )
        }
    }
}
