/*
 * Gives access to the thumbnail style presets for one fixed theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSSongThumbnailStyleProvider(private val theme: DSTheme) {
    /**
     * Each read rebuilds the style from the theme instead of caching it.
     */
    val mobile: DSSongThumbnailStyle
        get() = DSSongThumbnailStyles.mobile(theme)
    val tablet: DSSongThumbnailStyle
        get() = DSSongThumbnailStyles.tablet(theme)
    val tabletLarge: DSSongThumbnailStyle
        get() = DSSongThumbnailStyles.tabletLarge(theme)
}
