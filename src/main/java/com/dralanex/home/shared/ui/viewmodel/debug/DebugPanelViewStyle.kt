/*
 * Holds the debug panel's background color as a plain string.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugPanelViewStyle(
    val backgroundColor: String,
)
