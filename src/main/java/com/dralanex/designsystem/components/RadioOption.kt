/*
 * Holds one choice's value and display label, and whether it is enabled, which defaults to true.
 */
package com.dralanex.designsystem.components

data class RadioOption<T>(
    val value: T,
    val label: String,
    val enabled: Boolean = true
)
