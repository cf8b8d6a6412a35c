/*
 * Builds link styles from theme tokens. All three sizes use the same link colors, with
 * pressedColor taken from linkActive, and differ only in their strong body text style.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSLinkStyles {
    /**
     * Small links use bodySStrong.
     */
    fun linkSmall(theme: DSTheme): DSLinkStyle =
        DSLinkStyle(
            color = theme.colors.linkDefault,
            pressedColor = theme.colors.linkActive,
            disabledColor = theme.colors.linkDisabled,
            textStyle = theme.typography.bodySStrong,
        )

    /**
     * Medium links use bodyMStrong.
     */
    fun linkMedium(theme: DSTheme): DSLinkStyle =
        DSLinkStyle(
            color = theme.colors.linkDefault,
            pressedColor = theme.colors.linkActive,
            disabledColor = theme.colors.linkDisabled,
            textStyle = theme.typography.bodyMStrong,
        )

    /**
     * Large links use bodyLStrong.
     */
    fun linkLarge(theme: DSTheme): DSLinkStyle =
        DSLinkStyle(
            color = theme.colors.linkDefault,
            pressedColor = theme.colors.linkActive,
            disabledColor = theme.colors.linkDisabled,
            textStyle = theme.typography.bodyLStrong,
        )
}
