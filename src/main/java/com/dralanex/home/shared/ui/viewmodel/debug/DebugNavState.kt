/*
 * Holds a single releasesExpanded flag, false by default; change it through copy().
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugNavState(
    val releasesExpanded: Boolean = false,
)
