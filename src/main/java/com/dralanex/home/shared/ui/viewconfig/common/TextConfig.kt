/*
 * Immutable text style holding size, line height, family, weight and a hex colour string; its
 * variants are built with copy, so the original instance never changes.
 */
package com.dralanex.home.shared.ui.viewconfig.common

data class TextConfig(
    val fontSize: Float,
    val lineHeight: Float,
    val fontFamily: FontFamily = FontFamily.LATO,
    val fontWeight: FontWeight = FontWeight.NORMAL,
    val textColor: String = "#103133"
) {

    /**
     * FONT FAMILY
     */
    enum class FontFamily {
        LATO,
        MONOSPACED
    }

    /**
     * FONT WEIGHTS
     */
    enum class FontWeight {
        NORMAL,
        SEMI_BOLD,
        BOLD
    }

    /**
     * COLORS
     */

    fun withColor(color: String) = copy(textColor = color)

    /**
     * Lazy, so the bold copy is built once per instance on first access, and later reads return
     * that same object.
     */
    val Bold by lazy {
        copy(
            fontWeight = FontWeight.BOLD
        )
    }


}
