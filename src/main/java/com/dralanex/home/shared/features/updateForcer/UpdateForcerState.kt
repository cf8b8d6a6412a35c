/*
 * Holds the single flag telling whether the update prompt is forced.
 */
package com.dralanex.home.shared.features.updateForcer

data class UpdateForcerState(val isForced: Boolean)
