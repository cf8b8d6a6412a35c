/*
 * Enumerates three selection modes (single, multiple, none), with no behaviour attached.
 */
package com.dralanex.designsystem.components

enum class SelectionType {
    SINGLE,
    MULTI,
    NONE
}
