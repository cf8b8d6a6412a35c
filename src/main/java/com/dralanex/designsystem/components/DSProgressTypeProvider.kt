/*
 * Exposes every progress indicator style for the one theme given at construction, so callers read
 * styles as properties instead of passing the theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSProgressTypeProvider(private val theme: DSTheme) {
    /**
     * Each getter here delegates on every read, so a fresh style is built per access rather than
     * cached.
     */
    val linear: DSLinearProgressStyle
        get() = DSProgressIndicatorStyles.linear(theme)

    val ringL: DSRingProgressStyle
        get() = DSProgressIndicatorStyles.ringL(theme)

    val ringM: DSRingProgressStyle
        get() = DSProgressIndicatorStyles.ringM(theme)

    val ringOverlayL: DSRingOverlayProgressStyle
        get() = DSProgressIndicatorStyles.ringOverlayL(theme)

    val ringOverlayM: DSRingOverlayProgressStyle
        get() = DSProgressIndicatorStyles.ringOverlayM(theme)
}
