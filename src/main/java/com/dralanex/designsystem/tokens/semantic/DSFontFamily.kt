/*
 * Enumerates font families; it has a single value, Primary.
 */
package com.dralanex.designsystem.tokens.semantic

enum class DSFontFamily {
    Primary,
}
