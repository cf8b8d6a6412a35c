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
                    val result = awaitLink()
                    // A stop that lands after the scan ended must not report its result, so
                    // cancellation is checked again before dispatching.
                    ensureActive()
                    dispatch(
                        HardwareSetupAction.BluetoothMIDIDeviceSelection(
                            when (result) {
                                is SMPDeviceStatusService.BTConnectResult.Success ->
                                    BluetoothMIDIDeviceSelectionAction.ConnectionSucceeded(result.midiDeviceId)
                                is SMPDeviceStatusService.BTConnectResult.Failure ->
                                    BluetoothMIDIDeviceSelectionAction.ConnectionFailed(result.error)
                            }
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

    // Keeps scanning until a device connects, an error comes back or the coroutine is cancelled.
    private suspend fun awaitLink(): SMPDeviceStatusService.BTConnectResult {
        while (true) {
            coroutineContext.ensureActive()
            // Only a timeout (no device in range yet) starts another attempt; any other result,
            // such as a scan that cannot start, is returned.
            val r = smpDeviceStatusService.scanAndConnectToBTDevice(60_000)
            if (r !is SMPDeviceStatusService.BTConnectResult.Failure ||
                r.error != SMPDeviceStatusService.BTConnectError.Timeout
            ) return r
        }
    }
}
