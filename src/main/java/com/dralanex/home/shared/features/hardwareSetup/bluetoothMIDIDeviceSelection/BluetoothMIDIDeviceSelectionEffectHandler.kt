package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.SMPDeviceStatusService
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

public class BluetoothMIDIDeviceSelectionEffectHandler(
    private val smpDeviceStatusService: SMPDeviceStatusService,
    private val coroutineScope: CoroutineScope
) {
    private var waitJob: Job? = null

    public fun handle(
        effect: BluetoothMIDIDeviceSelectionEffect,
        dispatch: (HardwareSetupAction) -> Unit
    ) {
        when (effect) {
            is BluetoothMIDIDeviceSelectionEffect.WaitForBTMIDIConnection -> {
                // Cancels any earlier wait first, so at most one scan loop runs and a repeated
                // request restarts it.
                waitJob?.cancel()
                waitJob = coroutineScope.launch {
                    val deviceId = awaitLink()
                    // A stop that lands after a link was made must not report success, so
                    // cancellation is checked again before dispatching.
                    ensureActive()
                    dispatch(
                        HardwareSetupAction.BluetoothMIDIDeviceSelection(
                            BluetoothMIDIDeviceSelectionAction.ConnectionSucceeded(deviceId)
                        )
                    )
                }
            }

            is BluetoothMIDIDeviceSelectionEffect.StopWaitingForBTMIDIConnection -> {
                waitJob?.cancel()
                waitJob = null
            }

            is BluetoothMIDIDeviceSelectionEffect.TransitionToNext,
            is BluetoothMIDIDeviceSelectionEffect.TransitionToPrevious,
            is BluetoothMIDIDeviceSelectionEffect.DismissFlow,
            is BluetoothMIDIDeviceSelectionEffect.ShowUnsupportedPiano -> Unit
        }
    }

    // Keeps scanning until a device connects or the coroutine is cancelled.
    private suspend fun awaitLink(): String {
        while (true) {
            coroutineContext.ensureActive()
            // No error is reported from here. Any non-Success result simply starts another
            // attempt.
            val r = smpDeviceStatusService.scanAndConnectToBTDevice(60_000)
            if (r is SMPDeviceStatusService.BTConnectResult.Success) return r.midiDeviceId
        }
    }
}
