/*
 * Wraps a theme so that each read of default reruns DSBottomSheetStyles.default and never caches a
 * style.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSBottomSheetStyleProvider(
    private val theme: DSTheme,
) {
    val default: DSBottomSheetStyle
        get() = DSBottomSheetStyles.default(theme)
}
