/*
 * Carries out the side effects of the Bluetooth MIDI not enabled screen: it opens system settings,
 * re-checks Bluetooth status once and reports the result, or watches status until it becomes
 * Ready. Results go back as HardwareSetupAction values through the dispatch callback. One
 * observation job is kept between calls. A new observation cancels the previous one, and any
 * transition or dismiss effect cancels and clears it.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.permission.BluetoothPermissionService
import com.dralanex.home.shared.services.permission.SettingsOpener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BluetoothMIDINotEnabledEffectHandler(
    private val bluetoothPermissionService: BluetoothPermissionService,
    private val settingsOpener: SettingsOpener,
) {
    /**
     * Holds the running status observation. It is null before any ObserveBluetoothStatus effect
     * and after a transition or dismiss effect.
     */
    private var observeJob: Job? = null

    suspend fun handle(
        effect: BluetoothMIDINotEnabledEffect,
        dispatch: (HardwareSetupAction) -> Unit,
        screenScope: CoroutineScope,
    ) {
        when (effect) {
            is BluetoothMIDINotEnabledEffect.EnableBluetooth -> {
                settingsOpener.openBluetoothSettings()
                return
            }

            is BluetoothMIDINotEnabledEffect.OpenPermissionSettings -> {
                settingsOpener.openAppSettings()
                return
            }

            is BluetoothMIDINotEnabledEffect.CheckBluetoothPermissions -> {
                // The refresh is requested first. The handler then suspends in first() until the
                // flow reports a status other than Checking or Idle, so this effect does not
                // return until a result is known.
                bluetoothPermissionService.refreshStatus()

                // Wait until the status check has settled
                val status = bluetoothPermissionService.bluetoothStatus
                    .first {
                        it !is BluetoothPermissionService.BluetoothStatus.Checking &&
                            it !is BluetoothPermissionService.BluetoothStatus.Idle
                    }

                // Only Ready and BluetoothDisabled produce an action. Any other settled status
                // dispatches nothing and leaves the screen as it is.
                when (status) {
                    is BluetoothPermissionService.BluetoothStatus.Ready -> dispatch(
                        HardwareSetupAction.BluetoothMIDINotEnabled(
                            BluetoothMIDINotEnabledAction.BluetoothNowEnabled,
                        ),
                    )

                    is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> dispatch(
                        HardwareSetupAction.BluetoothMIDINotEnabled(
                            BluetoothMIDINotEnabledAction.PermissionsGrantedBluetoothDisabled,
                        ),
                    )

                    else -> {}
                }
                return
            }

            is BluetoothMIDINotEnabledEffect.ObserveBluetoothStatus -> {
                // Cancelling first keeps at most one observer alive when the screen appears
                // repeatedly.
                observeJob?.cancel()
                // The job is launched in screenScope instead of suspending handle, so this effect
                // returns at once. The job ends after its single dispatch, when a later effect
                // cancels it, or when screenScope is cancelled.
                observeJob = screenScope.launch {
                    // Pull fresh status first
                    bluetoothPermissionService.refreshStatus()

                    // Then watch for the transition to Ready
                    bluetoothPermissionService.bluetoothStatus
                        .first { it is BluetoothPermissionService.BluetoothStatus.Ready }

                    // After this dispatch the job completes. observeJob still refers to it, and
                    // cancelling a completed job later has no effect.
                    dispatch(
                        HardwareSetupAction.BluetoothMIDINotEnabled(
                            BluetoothMIDINotEnabledAction.BluetoothNowEnabled,
                        ),
                    )
                }
                return
            }

            is BluetoothMIDINotEnabledEffect.TransitionToPrevious,
            is BluetoothMIDINotEnabledEffect.TransitionToNext,
            is BluetoothMIDINotEnabledEffect.DismissFlow,
            -> {
                // Cancel any in-flight observation
                observeJob?.cancel()
                observeJob = null
                return
            }
        }
    }
}
