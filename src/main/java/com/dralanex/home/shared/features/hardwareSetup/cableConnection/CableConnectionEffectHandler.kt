/*
 * Turns cable-connection effects into calls on the keyboard Wi-Fi setup service and the Bluetooth
 * permission service, then reports their outcomes as CableConnectionAction values wrapped in
 * HardwareSetupAction through the caller's dispatch callback. Scan effects are passed straight to
 * the setup service. Permission effects read the shared bluetoothStatus flow. If that status is
 * still Idle or Checking, they suspend until it settles and then map it to granted, disabled,
 * request-again or denied. handleServiceState is a separate, non-suspending entry point that
 * reports success or failure from a cable-connecting service state.
 */
package com.dralanex.home.shared.features.hardwareSetup.cableConnection

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.permission.BluetoothPermissionService
import kotlinx.coroutines.flow.first

/**
 * Holds no state of its own beyond the two injected services. Because handle suspends, the caller
 * must run it inside a coroutine.
 */
class CableConnectionEffectHandler(
    private val smpWifiSetupService: SMPWifiSetupService,
    private val bluetoothPermissionService: BluetoothPermissionService,
) {
    companion object {
        private const val TAG = "CableConnectionEffectHandler"
    }

    /**
     * Each branch calls dispatch at most once, and some branches never call it. The only
     * suspension points are the waits on bluetoothStatus in the permission branches.
     */
    suspend fun handle(
        effect: CableConnectionEffect,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        when (effect) {
            is CableConnectionEffect.StartScan -> {
                // Starting or cancelling a scan only sends the request to the setup service. No
                // action is dispatched from either branch.
                smpWifiSetupService.dispatch(SMPWifiSetupService.Action.ScanForKeyboard)
            }
            CableConnectionEffect.CancelScan -> {
                smpWifiSetupService.dispatch(SMPWifiSetupService.Action.CancelScanForKeyboard)
            }
            CableConnectionEffect.CheckBluetoothPermissionsAndProceed -> {
                // The status is refreshed before its value is read, so the snapshot below is not
                // stale. If it has not settled yet, the Idle/Checking branch further down waits
                // for it.
                bluetoothPermissionService.refreshStatus()
                val status = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "CheckBluetoothPermissionsAndProceed status: $status")

                when (status) {
                    is BluetoothPermissionService.BluetoothStatus.Ready -> {
                        dispatch(
                            HardwareSetupAction.CableConnection(
                                CableConnectionAction.BluetoothPermissionsGranted,
                            ),
                        )
                    }
                    is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> {
                        dispatch(
                            HardwareSetupAction.CableConnection(
                                CableConnectionAction.BluetoothDisabled,
                            ),
                        )
                    }
                    is BluetoothPermissionService.BluetoothStatus.PermissionsDenied -> {
                        // Ask again only if a platform permission is still missing
                        if (status.missingPermissions.any { it.startsWith("android.permission.") }) {
                            dispatch(
                                HardwareSetupAction.CableConnection(
                                    CableConnectionAction.RequestBluetoothPermissions(status.missingPermissions),
                                ),
                            )
                        } else {
                            dispatch(
                                HardwareSetupAction.CableConnection(
                                    CableConnectionAction.BluetoothPermissionsDenied,
                                ),
                            )
                        }
                    }
                    is BluetoothPermissionService.BluetoothStatus.Idle,
                    is BluetoothPermissionService.BluetoothStatus.Checking -> {
                        // first checks each emission in turn and returns the first one that is
                        // neither Idle nor Checking. If the flow never leaves those two states,
                        // this call never returns and the effect stays suspended.
                        val resolved = bluetoothPermissionService.bluetoothStatus.first { s ->
                            s !is BluetoothPermissionService.BluetoothStatus.Idle &&
                                s !is BluetoothPermissionService.BluetoothStatus.Checking
                        }
                        Log.d(TAG, "Resolved status after waiting: $resolved")

                        // resolved can no longer be Idle or Checking at this point. The else
                        // branch therefore only catches any other status type, and it dispatches
                        // nothing.
                        when (resolved) {
                            is BluetoothPermissionService.BluetoothStatus.Ready -> {
                                dispatch(
                                    HardwareSetupAction.CableConnection(
                                        CableConnectionAction.BluetoothPermissionsGranted,
                                    ),
                                )
                            }
                            is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> {
                                dispatch(
                                    HardwareSetupAction.CableConnection(
                                        CableConnectionAction.BluetoothDisabled,
                                    ),
                                )
                            }
                            is BluetoothPermissionService.BluetoothStatus.PermissionsDenied -> {
                                // This applies the same prefix rule as the direct
                                // PermissionsDenied case above, so the two routes give the same
                                // result for the same status.
                                if (resolved.missingPermissions.any { it.startsWith("android.permission.") }) {
                                    dispatch(
                                        HardwareSetupAction.CableConnection(
                                            CableConnectionAction.RequestBluetoothPermissions(resolved.missingPermissions),
                                        ),
                                    )
                                } else {
                                    dispatch(
                                        HardwareSetupAction.CableConnection(
                                            CableConnectionAction.BluetoothPermissionsDenied,
                                        ),
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            is CableConnectionEffect.RequestBluetoothPermissions -> {
                // The status is read right after the request. If it has already settled, for
                // example to Ready or PermissionsDenied, the condition below is false and this
                // effect dispatches nothing.
                bluetoothPermissionService.requestPermissions()
                val status = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "After requestPermissions, status: $status")

                if (status is BluetoothPermissionService.BluetoothStatus.Checking ||
                    status is BluetoothPermissionService.BluetoothStatus.Idle
                ) {
                    // This waits in the same way as the check path: it suspends until the flow
                    // leaves Idle and Checking.
                    val resolved = bluetoothPermissionService.bluetoothStatus.first { s ->
                        s !is BluetoothPermissionService.BluetoothStatus.Idle &&
                            s !is BluetoothPermissionService.BluetoothStatus.Checking
                    }
                    Log.d(TAG, "Resolved status after waiting: $resolved")

                    when (resolved) {
                        is BluetoothPermissionService.BluetoothStatus.Ready -> {
                            dispatch(
                                HardwareSetupAction.CableConnection(
                                    CableConnectionAction.BluetoothPermissionsGranted,
                                ),
                            )
                        }
                        is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> {
                            dispatch(
                                HardwareSetupAction.CableConnection(
                                    CableConnectionAction.BluetoothDisabled,
                                ),
                            )
                        }
                        else -> {
                            dispatch(
                                HardwareSetupAction.CableConnection(
                                    CableConnectionAction.BluetoothPermissionsDenied,
                                ),
                            )
                        }
                    }
                }
            }
            is CableConnectionEffect.ProcessPermissionResults -> {
                Log.d(TAG, "Processing permission results: ${effect.results}")
                // The results must reach the service before bluetoothStatus is read. Reading first
                // would map the status from before these results were applied.
                bluetoothPermissionService.updatePermissionResults(effect.results)

                val status = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "After processing results, status: $status")
                // There is no waiting on this path. An Idle or Checking status falls into else and
                // is reported as BluetoothPermissionsDenied.
                when (status) {
                    is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> {
                        dispatch(
                            HardwareSetupAction.CableConnection(
                                CableConnectionAction.BluetoothDisabled,
                            ),
                        )
                    }
                    is BluetoothPermissionService.BluetoothStatus.Ready -> {
                        dispatch(
                            HardwareSetupAction.CableConnection(
                                CableConnectionAction.BluetoothPermissionsGranted,
                            ),
                        )
                    }
                    else -> {
                        dispatch(
                            HardwareSetupAction.CableConnection(
                                CableConnectionAction.BluetoothPermissionsDenied,
                            ),
                        )
                    }
                }
            }
            // These effects need no service or permission work here, so dispatch is not called for
            // them.
            CableConnectionEffect.TransitionToNext,
            CableConnectionEffect.DismissFlow,
            CableConnectionEffect.ShowUnsupportedPiano,
            CableConnectionEffect.TransitionToBluetoothMIDIDeviceSelection,
            is CableConnectionEffect.TransitionToBluetoothMIDINotEnabled,
            -> {
            }
        }
    }

    /**
     * Success is checked first. A state with Success true and a non-null Error dispatches only
     * Success. A state with Success false and a null Error dispatches nothing.
     */
    fun handleServiceState(
        serviceState: SMPWifiSetupService.State.ConnectingToKeyboardCable,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        if (serviceState.Success) {
            dispatch(HardwareSetupAction.CableConnection(CableConnectionAction.Success))
        } else if (serviceState.Error != null) {
            dispatch(
                HardwareSetupAction.CableConnection(
                    CableConnectionAction.Failed(serviceState.Error),
                ),
            )
        }
    }
}
