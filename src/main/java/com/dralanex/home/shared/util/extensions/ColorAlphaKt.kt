/*
 * Prefixes an alpha byte onto a seven-character "#RRGGBB" string, giving uppercase "#AARRGGBB";
 * any other string comes back unchanged.
 */
package com.dralanex.home.shared.util.extensions

fun String.alpha(alpha: Float): String {
    var originalColor = this

    if (originalColor.startsWith("#") && originalColor.length == 7) {
        val hexValue = originalColor.substring(1)
        val (r, g, b) = hexValue.chunked(2)

        // Alpha 0.5 gives 127, hex "7f".
        val alphaValue = (alpha * 255)
            .toInt()
            .coerceIn(0, 255)
            .toString(16)
            .padStart(2, '0')

        originalColor = "#$alphaValue$r$g$b".uppercase()
    }

    return originalColor
}
