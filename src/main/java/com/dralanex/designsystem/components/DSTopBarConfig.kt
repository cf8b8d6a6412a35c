/*
 * Describes which top bar parts to show and their text; defaults show no buttons, progress bar,
 * logo or text.
 */
package com.dralanex.designsystem.components

data class DSTopBarConfig(
    val showBackButton: Boolean = false,
    val showCloseButton: Boolean = false,
    val showProgressBar: Boolean = false,
    val progress: Float = 0f,
    val title: String? = null,
    val subtext: String? = null,
    val showLogo: Boolean = false,
    val testId: String? = null,
    val actionText: String? = null
)
