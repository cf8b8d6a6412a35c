/*
 * Holds a list of DSShadow layers; None holds no layers, and the vararg constructor builds the
 * list.
 */
package com.dralanex.designsystem.tokens.semantic

data class DSElevation(val shadows: List<DSShadow>) {
    constructor(vararg shadows: DSShadow) : this(shadows.toList())

    companion object {
        val None = DSElevation(emptyList())
    }
}
