/*
 * Defines the progress color, track color and animation duration that a progress indicator style
 * supplies.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

/**
 * Styling-Interface für Progress-Indicators
 */
interface DSProgressIndicatorStyle {
    val progressColor: Color
    val trackColor: Color
    /**
     * Falls back to 300 unless an implementation overrides it.
     */
    val animationDuration: Int
        get() = 300
}
