/*
 * Adapts the shared smart-button service to SmartButtonPort and holds at most one session,
 * acquired under the TRAINER owner. acquire opens the session and routes single clicks to
 * onSingleClick. setFeedback maps feedback onto LED patterns and mirrors it in feedbackState.
 * release closes the session and resets both.
 */
package com.dralanex.home.util

import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.SmartButtonOwner
import com.dralanex.home.shared.services.SmartButtonSession
import com.dralanex.solsania.service.smartbutton.SmartButtonFeedback
import com.dralanex.solsania.service.smartbutton.SmartButtonPort
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SmartButtonPortImpl(
    private val service: SMPSmartButtonService
) : SmartButtonPort {

    override var onSingleClick: (() -> Unit)? = null

    private val _feedbackState = MutableStateFlow(SmartButtonFeedback.OFF)
    override val feedbackState: StateFlow<SmartButtonFeedback> = _feedbackState

    private var session: SmartButtonSession? = null

    override fun acquire() {
        // Repeated calls while a session is held do nothing, so only one action listener is ever
        // registered.
        if (session != null) return
        val s = service.acquire(SmartButtonOwner.TRAINER)
        s.onAction { action ->
            if (action == SMPDeviceStatusService.ButtonAction.SINGLE_CLICK) {
                // The callback is read when the click arrives, so it may be assigned before or
                // after acquire.
                onSingleClick?.invoke()
            }
        }
        session = s
    }

    override fun setFeedback(feedback: SmartButtonFeedback) {
        val pattern = when (feedback) {
            SmartButtonFeedback.OFF   -> SMPDeviceStatusService.LedPattern.OFF
            SmartButtonFeedback.BLINK -> SMPDeviceStatusService.LedPattern.FAST_BLINK
            SmartButtonFeedback.SOLID -> SMPDeviceStatusService.LedPattern.ON
        }
        // Without a session the LED is untouched, yet feedbackState still changes, so it reflects
        // the requested value rather than the device.
        session?.setFeedback(pattern)
        _feedbackState.value = feedback
    }

    override fun release() {
        session?.release()
        session = null
        onSingleClick = null
        _feedbackState.value = SmartButtonFeedback.OFF
    }
}
