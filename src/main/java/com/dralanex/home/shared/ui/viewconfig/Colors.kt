/*
 * Adds an alpha channel to a #RRGGBB string, producing #AARRGGBB, and throws for any other length
 * or prefix.
 */
package com.dralanex.home.shared.ui.viewconfig

internal fun String.alpha(alpha: Float): String {
    if (!startsWith("#") || length != 7) {
        throw IllegalArgumentException("Invalid hex color format. Must start with # and be 6 characters long.")
    }

    val clean = substring(1)
    val (r, g, b) = clean.chunked(2)
    // Alpha 0.5 gives 127, written as lowercase hex 7f; values outside 0 to 1 clamp to 00 or ff.
    val a = (alpha * 255).toInt().coerceIn(0, 255).toString(16).padStart(2, '0')

    return "#$a$r$g$b"
}
