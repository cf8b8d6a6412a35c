/*
 * Sends analytics for the firmware update screen through the host interface. After the first
 * ViewAppeared action it tracks a page visit and then an opened event that carries isUpToDate from
 * the state produced by that update.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

import com.dralanex.home.shared.features.hardwareSetup.tracking.HardwareSetupTrackingEvents
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface

class PianoFirmwareUpdateTrackingInterceptor(
    private val hostInterface: HostInterface
) : Interceptor<PianoFirmwareUpdateState, PianoFirmwareUpdateAction, PianoFirmwareUpdateEffect> {
    /**
     * Per-instance flag; because the module builds a new interceptor for every view model, the
     * events go out at most once per view model.
     */
    private var hasTrackedOpen = false

    override fun afterUpdate(inputState: PianoFirmwareUpdateState, outputState: PianoFirmwareUpdateState, inputAction: PianoFirmwareUpdateAction, outputEffects: List<PianoFirmwareUpdateEffect>) {
        // Once the flag is set, repeated ViewAppeared actions send nothing, and other actions
        // never trigger tracking.
        if (inputAction == PianoFirmwareUpdateAction.ViewAppeared && !hasTrackedOpen) {
            hasTrackedOpen = true
            track(
                HardwareSetupTrackingEvents.PageVisited(
                    HardwareSetupTrackingEvents.Page.PianoFirmwareUpdate
                )
            )
            track(
                HardwareSetupTrackingEvents.PianoFirmwareUpdateOpened(
                    isUpToDate = outputState.isUpToDate
                )
            )
        }
    }

    private fun track(event: HardwareSetupTrackingEvents) {
        hostInterface.trackEvent(event.asMap, false)
    }
}
