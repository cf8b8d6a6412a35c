/*
 * A two-value enum that picks trailing or leading placement.
 */
package com.dralanex.designsystem.components

enum class ControlPosition {
    TRAILING, LEADING,
}
