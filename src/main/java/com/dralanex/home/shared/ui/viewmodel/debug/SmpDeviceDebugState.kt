/*
 * Immutable snapshot for a device debug view; defaults describe a DISCONNECTED stage, a Released
 * button, an empty log and the UseReal override.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineOverride

data class SmpDeviceDebugState(
    val connectionStage: String = "DISCONNECTED",
    val buttonControlState: String = "Released",
    val diagnosticLog: List<String> = emptyList(),
    val pianoOnlineOverride: SMPDeviceOnlineOverride = SMPDeviceOnlineOverride.UseReal,
)
