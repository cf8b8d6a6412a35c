package com.dralanex.designsystem.components

/** Which edge of the host composable the bump protrudes from / recesses into. */
enum class DSBumpEdge {
    TOP,
    BOTTOM,
    /**
     * TOP and BOTTOM are vertical edges; LEADING and TRAILING are horizontal.
     */
    LEADING,
    TRAILING,
}
