/*
 * A held button session: set LED feedback, receive button actions, then release it.
 */
package com.dralanex.home.shared.services

interface SmartButtonSession {
    fun setFeedback(pattern: SMPDeviceStatusService.LedPattern)
    fun onAction(handler: (SMPDeviceStatusService.ButtonAction) -> Unit)
    fun release()
}
