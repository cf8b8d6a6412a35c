package com.dralanex.home.shared.services

import kotlinx.coroutines.flow.SharedFlow

interface SMPSmartButtonService {
    /**
     * Collectors see only events emitted after they subscribe, plus whatever the implementation
     * replays.
     */
    val buttonActions: SharedFlow<SMPDeviceStatusService.ButtonAction>
    val connectionStages: SharedFlow<SMPDeviceStatusService.ConnectionStage>

    /**
     * Claims smart-button control for [owner] and returns a session handle for it.
     */
    fun acquire(owner: SmartButtonOwner): SmartButtonSession

    /**
     * Reacquires smart-button control.
     */
    fun reacquireControl()

    fun resetButtonState()
    fun simulateSingleClick()
}
