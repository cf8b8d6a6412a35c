/*
 * Describes an immutable text style whose variants are always made by copying, never by mutation.
 */
package com.dralanex.home.shared.ui.viewconfig.ds.typography

data class UITextStyle(
    val fontSize: Float,
    val lineHeight: Float,
    val fontFamily: FontFamily = FontFamily.LATO,
    val fontWeight: FontWeight = FontWeight.NORMAL,
    val textColor: String,
) {
    enum class FontFamily {
        LATO,
        MONOSPACED,
        ROLANDSPACED,
    }

    enum class FontWeight {
        NORMAL,
        SEMI_BOLD,
        BOLD,
    }

    /**
     * Computed on first read and cached per instance, and keeps every other field.
     */
    val bold: UITextStyle by lazy { copy(fontWeight = FontWeight.BOLD) }

    /**
     * Returns a new copy and leaves the receiver unchanged.
     */
    fun withColor(color: String): UITextStyle = copy(textColor = color)
}
