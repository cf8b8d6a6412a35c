/*
 * A two-way orientation that picks whichever of two values matches it.
 */
package com.dralanex.designsystem.theme

enum class DSOrientation {
    Portrait,
    Landscape;

    fun <T> select(
        portrait: T,
        landscape: T,
    ): T = when (this) {
        Portrait -> portrait
        Landscape -> landscape
    }
}
