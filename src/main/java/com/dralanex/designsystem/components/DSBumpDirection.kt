package com.dralanex.designsystem.components

/** Direction of a bump relative to the edge of its host. */
enum class DSBumpDirection {
    /**
     * INWARD recesses into the host; OUTWARD protrudes beyond its edge.
     */
    INWARD,
    OUTWARD,
}
