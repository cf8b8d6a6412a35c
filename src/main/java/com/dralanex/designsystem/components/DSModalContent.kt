/*
 * Renders the inside of a modal dialog: a centred title, an optional body and extra content, then
 * a stack of action slots supplied by the caller, with an optional close button overlaid in the
 * top-right corner. The modal size picks the typography, and every spacing, colour and button
 * style comes from the theme in LocalDSTheme. The composable draws no surface of its own, so
 * callers give shape, elevation and background through the modifier, as DSModalPreviewContent
 * does. The previews render that sample content under the default theme and SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme

/**
 * A Box holds the column layout so the close button can sit on top of the corner without changing
 * how the columns are measured. testId goes on the Box through testIdContainer, and when it is not
 * null it also produces the close button's id through DSModalContentTestIds.close.
 */
@Composable
fun DSModalContent(
    title: String,
    modifier: Modifier = Modifier,
    body: String? = null,
    size: DSModalSize = DSModalSize.Medium,
    onClose: (() -> Unit)? = null,
    testId: String? = null,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null,
    actions: @Composable ColumnScope.() -> Unit,
) {
    val theme = LocalDSTheme.current
    // Title and body styles change together: Medium gives titleL with bodyM, and Large gives
    // titleXL with bodyL.
    val titleStyle =
        when (size) {
            DSModalSize.Medium -> theme.typography.titleL
            DSModalSize.Large -> theme.typography.titleXL
        }
    val bodyStyle =
        when (size) {
            DSModalSize.Medium -> theme.typography.bodyM
            DSModalSize.Large -> theme.typography.bodyL
        }
    Box(modifier = modifier.testIdContainer(testId), contentAlignment = Alignment.TopStart) {
        // The outer padding is not symmetric: s40 at the top, s32 at the bottom and s24 at each
        // side. The s24 gap separates the text group from the action group.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = theme.spacing.s24,
                        top = theme.spacing.s40,
                        end = theme.spacing.s24,
                        bottom = theme.spacing.s32,
                    ),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.s24),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title, body and extraContent share s24 gaps. A null body adds no extra gap, because
            // spacedBy only places space between children that are present.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(theme.spacing.s24),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DSText(
                    text = title,
                    color = theme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = titleStyle,
                    modifier = Modifier.fillMaxWidth(),
                )
                if (body != null) {
                    DSText(
                        text = body,
                        color = theme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = bodyStyle,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // extraContent runs with this inner column's ColumnScope, so it can use
                // ColumnScope modifiers such as align.
                extraContent?.invoke(this)
            }
            // Actions get a tighter s12 gap than the text group and are centred horizontally.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(theme.spacing.s12),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                actions()
            }
        }
        // When onClose is null no close button is composed, and the column padding is the same
        // either way.
        if (onClose != null) {
            // Icon size plus horizontal padding on both sides
            val buttonSize =
                theme.button.iconMedium.iconSize +
                    theme.button.iconMedium.horizontalPadding * 2
            // Empty text plus a leading icon makes an icon-only button. buttonSize gives it a
            // fixed size, for example a 24 icon with 8 horizontal padding gives 24 + 8 * 2 = 40.
            // Padding comes before size in the chain, so the button sits s8 in from the top and
            // end edges.
            DSButton(
                text = "",
                onClick = onClose,
                leadingIcon = { style ->
                    DSIcon(
                        icon = DSRes.drawable.icon_close,
                        contentDescription = "Close",
                        modifier = Modifier.size(style.iconSize),
                        tintColor = theme.colors.secondary100,
                    )
                },
                style = theme.button.iconMedium,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(theme.spacing.s8)
                        .size(buttonSize),
                testId = testId?.let(DSModalContentTestIds::close),
            )
        }
    }
}

/**
 * Medium modal under the default preview theme.
 */
@Preview
@Composable
private fun DSModalDralanexPreview() {
    DesignSystemPreview {
        DSModalPreviewContent()
    }
}

@Preview
@Composable
private fun DSModalSmpPreview() {
    // Same medium content under SmpTheme.
    DesignSystemPreview(SmpTheme) {
        DSModalPreviewContent()
    }
}

@Preview
@Composable
private fun DSModalLargeSmpPreview() {
    DesignSystemPreview(SmpTheme) {
        // Large size is passed together with large buttons, so titleXL and bodyL appear next to
        // the primaryLarge and secondaryLarge button styles.
        DSModalPreviewContent(size = DSModalSize.Large, buttonStyleLarge = true)
    }
}

/**
 * Builds a sample modal with placeholder text and a no-op close. Elevation, clip and background
 * all use the same rounded shape, and clipping before background keeps the card fill inside the
 * rounded corners.
 */
@Composable
internal fun DSModalPreviewContent(
    size: DSModalSize = DSModalSize.Medium,
    buttonStyleLarge: Boolean = false,
) {
    val theme = LocalDSTheme.current
    val shape = RoundedCornerShape(theme.radius.modal)
    DSModalContent(
        title = "Headline",
        body = "Description text should be placed here.",
        size = size,
        onClose = {},
        modifier =
            Modifier
                .dsElevation(theme.effects.elevation5, shape)
                .clip(shape)
                .background(theme.colors.backgroundSurfaceCard),
    ) {
        // The button style follows buttonStyleLarge and not size, so a caller has to pair the two
        // by hand, as the large preview does.
        DSButton(
            text = "Label",
            onClick = {},
            style =
                if (buttonStyleLarge) {
                    theme.button.primaryLarge
                } else {
                    theme.button.primaryMedium
                },
            modifier = Modifier.fillMaxWidth(),
        )
        DSButton(
            text = "Label",
            onClick = {},
            style =
                if (buttonStyleLarge) {
                    theme.button.secondaryLarge
                } else {
                    theme.button.secondaryMedium
                },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
