/*
 * Immutable id and value pair for one debug token, compared by value as a data class.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugTokenViewState(val id: String, val value: String)
