/*
 * A process-wide singleton holding nullable references to the callback bundle and several
 * services; every field starts null and is shared by all code that sets or reads it.
 */
package com.dralanex.solsania.app

import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusServiceInternal
import com.dralanex.solsania.service.smartbutton.SmartButtonPort

object Dralanex1InterfaceWrapper {
    var dralanex1Interface: Dralanex1Interface? = null
    internal var smpService: SMPDeviceStatusServiceInternal? = null
    var smartButtonPort: SmartButtonPort? = null
    var audioSetupTracker: AudioSetupTracker? = null
}
