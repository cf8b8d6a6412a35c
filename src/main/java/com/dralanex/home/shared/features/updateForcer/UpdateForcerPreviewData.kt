/*
 * Sample states for previews, with the flag set to true and to false.
 */
package com.dralanex.home.shared.features.updateForcer

object UpdateForcerPreviewData {
    val forced = UpdateForcerState(true)
    val dismissible = UpdateForcerState(false)
}
