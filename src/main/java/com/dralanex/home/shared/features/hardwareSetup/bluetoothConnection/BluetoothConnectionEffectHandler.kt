/*
 * Translates Bluetooth-connection effects into calls on the permission service, settings opener,
 * browser opener and Wi-Fi setup service, and reports outcomes as HardwareSetupAction values
 * through the dispatch callback each method receives. handle covers one-shot effects.
 * handleServiceState turns a connecting-state snapshot from the setup service into a Success or
 * Failed action. observeBluetoothStatus forwards permission-status emissions for as long as its
 * coroutine runs. Several effects read bluetoothStatus.value right after a refresh, request or
 * update call, so what they dispatch is whatever the service holds once that call returns.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.permission.BluetoothPermissionService
import com.dralanex.home.shared.services.permission.SettingsOpener

class BluetoothConnectionEffectHandler(
    private val smpWifiSetupService: SMPWifiSetupService,
    private val bluetoothPermissionService: BluetoothPermissionService,
    private val settingsOpener: SettingsOpener,
    private val browserOpener: BrowserOpener
) {
    private val TAG = "BluetoothConnectionEffectHandler"

    /**
     * Several branches dispatch nothing: MonitorPermissionStates, the transitions,
     * LearnMoreClicked, and the settings effects when opening succeeds. Callers cannot rely on
     * every effect producing a reply action.
     */
    suspend fun handle(
        effect: BluetoothConnectionEffect,
        dispatch: (HardwareSetupAction) -> Unit
    ) {
        Log.i(TAG, "Handling effect: $effect")
        when (effect) {
            is BluetoothConnectionEffect.CheckPermissions -> {
                Log.d(TAG, "Checking Bluetooth permissions and status")
                // The status is refreshed before it is read, so the decision below uses the
                // service's current snapshot rather than a stale one.
                bluetoothPermissionService.refreshStatus()
                val currentStatus = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "Bluetooth status after refresh: $currentStatus")

                // Check current status and handle accordingly
                if (requestPermissionsIfDenied(currentStatus, dispatch)) {
                    return
                }

                if (dispatchResolvedStatus(currentStatus, dispatch)) {
                    return
                }
            }

            is BluetoothConnectionEffect.MonitorPermissionStates -> {
                Log.d(TAG, "Checking Bluetooth permissions and status on app resume")
                // Only refreshes and logs. Within this class, a changed status reaches the reducer
                // only through observeBluetoothStatus.
                bluetoothPermissionService.refreshStatus()
                val currentStatus = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "Bluetooth status on app resume (informational): $currentStatus")
            }

            is BluetoothConnectionEffect.RequestPermissions -> {
                Log.d(TAG, "Requesting Bluetooth permissions")
                bluetoothPermissionService.requestPermissions()
                // The status is read as soon as requestPermissions returns, so it reflects that
                // moment. The dialog's outcome is applied later through ProcessPermissionResults.
                val currentStatus = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "Permission request initiated, current status: $currentStatus")
                dispatch(
                    HardwareSetupAction.BluetoothConnection(
                        BluetoothConnectionAction.PermissionsCheckResults(
                            currentStatus
                        )
                    )
                )
            }

            is BluetoothConnectionEffect.EnableBluetooth -> {
                Log.d(TAG, "Opening Bluetooth settings")
                // A false return is reported as Failed(OpenSettingsFailed). On success nothing is
                // dispatched, and the resulting state comes in later through a status refresh or
                // the observer.
                val success = settingsOpener.openBluetoothSettings()
                if (!success) {
                    Log.i(TAG, "Failed to open Bluetooth settings")
                    dispatch(
                        HardwareSetupAction.BluetoothConnection(
                            BluetoothConnectionAction.Failed(
                                SMPWifiSetupService.Error.OpenSettingsFailed
                            )
                        )
                    )
                }
            }

            is BluetoothConnectionEffect.OpenPermissionSettings -> {
                Log.d(TAG, "Opening App settings for permissions")
                // This reuses the same OpenSettingsFailed error as the Bluetooth-settings branch,
                // so the reducer cannot tell which settings screen failed to open.
                val success = settingsOpener.openAppSettings()
                if (!success) {
                    Log.i(TAG, "Failed to open App settings")
                    dispatch(
                        HardwareSetupAction.BluetoothConnection(
                            BluetoothConnectionAction.Failed(
                                SMPWifiSetupService.Error.OpenSettingsFailed
                            )
                        )
                    )
                }
            }

            is BluetoothConnectionEffect.StartConnection -> {
                // The start is skipped only when the service is ConnectingToKeyboardBT with
                // InProgress true, Success false and Error null. For example, InProgress true with
                // an Error set is not skipped, so a retry after a failure still dispatches
                // ConnectToKeyboard.
                val currentServiceState = smpWifiSetupService.stateFlow.value
                if (
                    currentServiceState is SMPWifiSetupService.State.ConnectingToKeyboardBT &&
                    currentServiceState.InProgress && !currentServiceState.Success && currentServiceState.Error == null
                ) {
                    Log.d(TAG, "Ignoring duplicate StartConnection while service is already connecting")
                    return
                }

                Log.d(TAG, "Starting connection to keyboard")
                // The connection result arrives through the service's stateFlow, not here, and is
                // meant to be fed to handleServiceState.
                smpWifiSetupService.dispatch(SMPWifiSetupService.Action.ConnectToKeyboard)
            }

            is BluetoothConnectionEffect.TransitionToNext,
            BluetoothConnectionEffect.TransitionToPrevious,
            BluetoothConnectionEffect.TransitionToSkipWifi -> {
                // These three effects only log here.
                Log.d(TAG, "Transition effect (no-op, handled by updater): $effect")
            }

            is BluetoothConnectionEffect.ProcessPermissionResults -> {
                Log.d(TAG, "Processing permission dialog results: ${effect.results}")
                // The dialog results are applied to the service first, and its resulting status
                // decides which action is sent.
                bluetoothPermissionService.updatePermissionResults(effect.results)
                val newStatus = bluetoothPermissionService.bluetoothStatus.value
                Log.d(TAG, "After processing results, status: $newStatus")

                // Always update our state with the new status
                if (newStatus is BluetoothPermissionService.BluetoothStatus.PermissionsDenied) {
                    Log.d("BTConnectionScreen", "Permissions denied")
                    dispatch(
                        HardwareSetupAction.BluetoothConnection(
                            BluetoothConnectionAction.PermissionsDenied
                        )
                    )
                } else {
                    dispatch(
                        HardwareSetupAction.BluetoothConnection(
                            BluetoothConnectionAction.PermissionsCheckResults(
                                newStatus
                            )
                        )
                    )
                }
            }

            is BluetoothConnectionEffect.LearnMoreClicked -> {
                Log.d(TAG, "Opening browser to URL: ${effect.url}")
                // A failure to open the browser is only logged, and no action reaches the reducer.
                val success = browserOpener.openUrl(effect.url)
                if (success) {
                    Log.d(TAG, "Successfully opened browser to URL: ${effect.url}")
                } else {
                    Log.i(TAG, "Failed to open browser to URL: ${effect.url}")
                }
            }
        }
    }

    /**
     * Success is tested before Error, so a snapshot with Success true and a non-null Error
     * dispatches Success. Any other snapshot only logs. Repeated calls with the same snapshot
     * dispatch the same action again, because nothing here filters duplicates.
     */
    fun handleServiceState(
        serviceState: SMPWifiSetupService.State.ConnectingToKeyboardBT,
        dispatch: (HardwareSetupAction) -> Unit
    ) {
        when {
            serviceState.Success -> {
                Log.i(TAG, "Bluetooth connection success")
                dispatch(
                    HardwareSetupAction.BluetoothConnection(
                        BluetoothConnectionAction.Success
                    )
                )
            }

            serviceState.Error != null -> {
                Log.i(TAG, "Bluetooth connection failed with error: ${serviceState.Error}")
                dispatch(
                    HardwareSetupAction.BluetoothConnection(
                        BluetoothConnectionAction.Failed(serviceState.Error)
                    )
                )
            }

            else -> {
                Log.d(TAG, "Bluetooth connection in progress")
            }
        }
    }

    // Clean up monitoring
    fun cleanup() {
        Log.d(TAG, "Cleaning up Bluetooth monitoring resources")
        // This delegates entirely to the permission service, and this class holds no monitoring
        // state of its own.
        bluetoothPermissionService.cleanup()
    }

    /**
     * Returns true only when it has dispatched RequestPermissions, which tells CheckPermissions to
     * stop there.
     */
    private fun requestPermissionsIfDenied(
        status: BluetoothPermissionService.BluetoothStatus,
        dispatch: (HardwareSetupAction) -> Unit
    ): Boolean {
        if (status !is BluetoothPermissionService.BluetoothStatus.PermissionsDenied) {
            return false
        }

        Log.d(TAG, "Permissions missing, requesting permissions")
        dispatch(
            HardwareSetupAction.BluetoothConnection(
                BluetoothConnectionAction.RequestPermissions
            )
        )
        return true
    }

    /**
     * Returns true only for Ready or BluetoothDisabled, the two statuses treated as final enough
     * to report straight away.
     */
    private fun dispatchResolvedStatus(
        status: BluetoothPermissionService.BluetoothStatus,
        dispatch: (HardwareSetupAction) -> Unit
    ): Boolean {
        if (
            status !is BluetoothPermissionService.BluetoothStatus.Ready &&
            status !is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled
        ) {
            return false
        }

        Log.d(TAG, "Dispatching resolved Bluetooth status immediately: $status")
        dispatch(
            HardwareSetupAction.BluetoothConnection(
                BluetoothConnectionAction.PermissionsCheckResults(status)
            )
        )
        return true
    }

    /**
     * Suspends while the flow keeps emitting, so run it in its own coroutine and cancel that
     * coroutine to stop. Each status the collector receives, including any value the flow hands a
     * new collector, becomes a BluetoothStatusChanged action.
     */
    suspend fun observeBluetoothStatus(dispatch: (HardwareSetupAction) -> Unit) {
        Log.d(TAG, "Starting to observe Bluetooth status from service")
        bluetoothPermissionService.bluetoothStatus.collect { status ->
            Log.d(TAG, "Bluetooth status changed: $status")
            dispatch(
                HardwareSetupAction.BluetoothConnection(
                    BluetoothConnectionAction.BluetoothStatusChanged(status)
                )
            )
        }
    }
}
