/*
 * Builds toast styles for four severities from a theme: each public function picks an accent
 * color, a pale background color and an icon, then hands them to one shared builder. Only those
 * three inputs vary by severity. Text, CTA and dismiss colors, typography and spacing come from
 * the same theme tokens in every case. Icon, glyph, target and corner sizes are fixed dp values
 * that ignore the theme's spacing scale.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_check_circle
import com.dralanex.designsystem.resources.icon_error
import com.dralanex.designsystem.resources.icon_info
import com.dralanex.designsystem.resources.icon_warning
import com.dralanex.designsystem.tokens.semantic.DSTheme
import org.jetbrains.compose.resources.DrawableResource

/**
 * Holds no state, so each call builds a new style from whatever theme is passed in.
 */
internal object DSToastNotificationStyles {
    /**
     * Uses the 100 shade as the accent and the 10 shade as the background; the other three
     * severities follow the same pairing.
     */
    fun info(theme: DSTheme): DSToastNotificationStyle =
        severity(
            theme = theme,
            accent = theme.colors.feedbackInfo100,
            background = theme.colors.feedbackInfo10,
            icon = DSRes.drawable.icon_info,
        )

    fun success(theme: DSTheme): DSToastNotificationStyle =
        severity(
            theme = theme,
            accent = theme.colors.feedbackSuccess100,
            background = theme.colors.feedbackSuccess10,
            icon = DSRes.drawable.icon_check_circle,
        )

    fun warning(theme: DSTheme): DSToastNotificationStyle =
        severity(
            theme = theme,
            accent = theme.colors.feedbackWarning100,
            background = theme.colors.feedbackWarning10,
            icon = DSRes.drawable.icon_warning,
        )

    fun error(theme: DSTheme): DSToastNotificationStyle =
        severity(
            theme = theme,
            accent = theme.colors.feedbackError100,
            background = theme.colors.feedbackError10,
            icon = DSRes.drawable.icon_error,
        )

    /**
     * Reuses the accent for both the border and the icon tint, so a severity's outline and icon
     * always match, while the background is the only fill color.
     */
    private fun severity(
        theme: DSTheme,
        accent: Color,
        background: Color,
        icon: DrawableResource,
    ): DSToastNotificationStyle =
        DSToastNotificationStyle(
            backgroundColor = background,
            borderColor = accent,
            headlineColor = theme.colors.textPrimary,
            textColor = theme.colors.textSecondary,
            ctaColor = theme.colors.secondary100,
            iconColor = accent,
            dismissColor = theme.colors.secondary100,
            icon = icon,
            headlineStyle = theme.typography.labelS,
            textStyle = theme.typography.bodyXS,
            leadingPadding = theme.spacing.s12,
            iconSpacing = theme.spacing.s4,
            trailingPadding = theme.spacing.s12,
            verticalPadding = theme.spacing.s12,
            headlineSpacing = theme.spacing.s4,
            contentSpacing = theme.spacing.s24,
            controlsSpacing = theme.spacing.s8,
            iconSize = 24.dp,
            dismissGlyphSize = 12.dp,
            dismissTargetSize = 24.dp,
            cornerRadius = 5.dp,
        )
}
