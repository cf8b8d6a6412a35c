/*
 * Lists the debug inputs for the SMP device: command cases for connecting, fetching devices, LEDs
 * and overrides, plus cases carrying new override, stage, control-state or log values.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineOverride
import com.dralanex.home.shared.services.SMPDeviceStatusService

sealed class SmpDeviceDebugAction {
    data object FetchDeviceList : SmpDeviceDebugAction()
    data object Connect : SmpDeviceDebugAction()
    data object ConnectBT : SmpDeviceDebugAction()
    data class SetLed(val pattern: SMPDeviceStatusService.LedPattern) : SmpDeviceDebugAction()
    data class SetPianoOnlineOverride(val value: SMPDeviceOnlineOverride) : SmpDeviceDebugAction()
    /**
     * Shares its payload type with SetPianoOnlineOverride, yet is a separate case, so any
     * exhaustive when must handle both.
     */
    data class PianoOnlineOverrideChanged(val value: SMPDeviceOnlineOverride) : SmpDeviceDebugAction()
    /**
     * Stage and control state are plain strings, so the type enforces no fixed set of values.
     */
    data class ConnectionStageChanged(val stage: String) : SmpDeviceDebugAction()
    data class ButtonControlStateChanged(val controlState: String) : SmpDeviceDebugAction()
    data class LogAppended(val message: String) : SmpDeviceDebugAction()
    data object SimulateSmartButtonSingleClick : SmpDeviceDebugAction()
}
