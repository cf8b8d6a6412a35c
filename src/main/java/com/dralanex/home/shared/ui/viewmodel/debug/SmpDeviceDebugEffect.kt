/*
 * Lists the six SMP device debug requests. The object cases carry no data, and the data cases
 * carry an LED pattern or an online override.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineOverride
import com.dralanex.home.shared.services.SMPDeviceStatusService

sealed class SmpDeviceDebugEffect {
    data object FetchDeviceList : SmpDeviceDebugEffect()
    data object Connect : SmpDeviceDebugEffect()
    data object ConnectBT : SmpDeviceDebugEffect()
    data class SetLed(val pattern: SMPDeviceStatusService.LedPattern) : SmpDeviceDebugEffect()
    /**
     * Holds the same override type that the override actions in SmpDeviceDebugAction carry.
     */
    data class ApplyPianoOnlineOverride(val value: SMPDeviceOnlineOverride) : SmpDeviceDebugEffect()
    data object SimulateSmartButtonSingleClick : SmpDeviceDebugEffect()
}
