/*
 * Function object that takes a visibility flag and passes it unchanged to the service's
 * setTempoPickerVisible.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType

internal class TempoPickerVisibilityCallback(
    private val service: AdaptivePracticeLoopServiceType,
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        service.setTempoPickerVisible(isVisible)
    }
}
