/*
 * Computes the next Bluetooth-connection screen state from the current state and one action, and
 * returns it with a list of effects for the caller to run; apart from logging, it performs no work
 * itself. A typical pass goes like this: Start or Retry emits CheckPermissions. The caller then
 * feeds the outcome back as PermissionsCheckResults or BluetoothStatusChanged, a Ready status
 * emits StartConnection, and Success or Failed ends the attempt. The pair of status and isLoading
 * decides how a later BluetoothStatusChanged is handled, so the order in which actions arrive
 * changes the outcome.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection

import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.permission.BluetoothPermissionService

/**
 * Holds no state between calls apart from the log tag; each result depends only on the two
 * arguments.
 */
object BluetoothConnectionUpdater {
    /**
     * Every branch returns either the given state or a copy of it, and an empty effect list means
     * the caller has nothing further to run.
     */
    fun update(
        state: BluetoothConnectionState,
        action: BluetoothConnectionAction,
    ): Pair<BluetoothConnectionState, List<BluetoothConnectionEffect>> {
        val currentStatus = state.status
        // simpleName is nullable for anonymous classes, in which case the log shows "null".
        val actionName = action::class.simpleName
        Log.d(TAG, "Current state: $currentStatus, Action: $actionName")
        val result =
            when (action) {
                is BluetoothConnectionAction.Start -> {
                    // Idle with isLoading true is the exact combination that the first
                    // BluetoothStatusChanged branch below treats as a check still in flight.
                    state.copy(status = BluetoothConnectionState.Status.Idle, isLoading = true) to
                        listOf(BluetoothConnectionEffect.CheckPermissions)
                }

                is BluetoothConnectionAction.PermissionsCheckResults -> {
                    when (val permissionStatus = action.status) {
                        is BluetoothPermissionService.BluetoothStatus.Ready -> {
                            // Unlike the BluetoothStatusChanged Ready path, which stays Idle, this
                            // path sets status to Success before the connection effect has run. A
                            // BackPressed in this state therefore emits TransitionToPrevious.
                            state.copy(
                                status = BluetoothConnectionState.Status.Success,
                                isLoading = true,
                                permissionStatus = permissionStatus,
                            ) to listOf(BluetoothConnectionEffect.StartConnection)
                        }

                        is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> {
                            // No effect is emitted, so the error remains until EnableBluetooth,
                            // Retry or a BluetoothStatusChanged carrying Ready moves it on.
                            state.copy(
                                status = BluetoothConnectionState.Status.Error(
                                    SMPWifiSetupService.Error.BluetoothNotEnabled,
                                ),
                                isLoading = false,
                                permissionStatus = permissionStatus,
                            ) to emptyList()
                        }

                        is BluetoothPermissionService.BluetoothStatus.PermissionsDenied -> {
                            // If any missing permission can be requested at runtime, show
                            // PermissionsRequired; otherwise show PermissionsDenied.
                            val nextStatus =
                                if (
                                    hasRuntimeRequestablePermissions(permissionStatus)
                                ) {
                                    BluetoothConnectionState.Status.PermissionsRequired
                                } else {
                                    BluetoothConnectionState.Status.PermissionsDenied
                                }
                            // Example: if missingPermissions is
                            // ["android.permission.BLUETOOTH_SCAN"], the status becomes
                            // PermissionsRequired. If no entry has that prefix, or the list is
                            // empty, it becomes PermissionsDenied. Either way requiredPermissions
                            // is overwritten with the full missing list.
                            state.copy(
                                status = nextStatus,
                                isLoading = false,
                                permissionStatus = permissionStatus,
                                requiredPermissions = permissionStatus.missingPermissions,
                            ) to emptyList()
                        }

                        is BluetoothPermissionService.BluetoothStatus.Idle -> {
                            // Leaves both status and isLoading as they were and only records the
                            // permission status.
                            state.copy(
                                permissionStatus = permissionStatus,
                            ) to emptyList()
                        }

                        is BluetoothPermissionService.BluetoothStatus.Checking -> {
                            // Marks loading while the check runs but keeps the screen status
                            // unchanged.
                            state.copy(
                                isLoading = true,
                                permissionStatus = permissionStatus,
                            ) to emptyList()
                        }
                    }
                }

                is BluetoothConnectionAction.RequestPermissions -> {
                    // Loading stays set until PermissionDialogCompleted clears it.
                    state.copy(isLoading = true) to
                        listOf(BluetoothConnectionEffect.RequestPermissions)
                }

                is BluetoothConnectionAction.PermissionsDenied -> {
                    // Leaves requiredPermissions and permissionStatus untouched, so they still
                    // hold the values from the last check.
                    state.copy(
                        status = BluetoothConnectionState.Status.PermissionsDenied,
                        isLoading = false,
                    ) to emptyList()
                }

                is BluetoothConnectionAction.EnableBluetooth -> {
                    // Status is left as it was, often Error, so a later BluetoothStatusChanged
                    // with Ready takes the error-recovery branch below.
                    state.copy(isLoading = false) to
                        listOf(BluetoothConnectionEffect.EnableBluetooth)
                }

                is BluetoothConnectionAction.OpenPermissionSettings -> {
                    // Marking the state denied before leaving means that a Ready status arriving
                    // after the user returns goes through the permissions-recovery branch and
                    // starts the connection.
                    state.copy(
                        status = BluetoothConnectionState.Status.PermissionsDenied,
                        isLoading = false,
                    ) to
                        listOf(BluetoothConnectionEffect.OpenPermissionSettings)
                }

                is BluetoothConnectionAction.Success -> {
                    // Only this action emits TransitionToNext.
                    state.copy(
                        status = BluetoothConnectionState.Status.Success,
                        isLoading = false,
                    ) to listOf(BluetoothConnectionEffect.TransitionToNext)
                }

                is BluetoothConnectionAction.Failed -> {
                    // The error comes from the action, unlike the BluetoothNotEnabled error that
                    // the permission paths build themselves.
                    state.copy(
                        status = BluetoothConnectionState.Status.Error(action.error),
                        isLoading = false,
                    ) to emptyList()
                }

                is BluetoothConnectionAction.Retry -> {
                    // Behaves exactly like Start, so a retry repeats the whole permission check
                    // from Idle.
                    state.copy(status = BluetoothConnectionState.Status.Idle, isLoading = true) to
                        listOf(BluetoothConnectionEffect.CheckPermissions)
                }

                is BluetoothConnectionAction.PermissionDialogCompleted -> {
                    // The raw dialog results are passed on unprocessed; status does not change
                    // until a later check result arrives.
                    state.copy(isLoading = false) to
                        listOf(
                            BluetoothConnectionEffect.ProcessPermissionResults(action.results),
                        )
                }

                is BluetoothConnectionAction.AppResumed -> {
                    // Clears loading and asks the caller to watch permission states again, for
                    // example after a settings screen.
                    state.copy(
                        isLoading = false,
                    ) to
                        listOf(
                            BluetoothConnectionEffect.MonitorPermissionStates,
                        )
                }

                is BluetoothConnectionAction.BluetoothStatusChanged -> {
                    // Branches are tried in order and the first match wins. For example, a Success
                    // status with isLoading true matches none of the first three branches and
                    // falls through to the final else.
                    when {
                        // Requires both conditions, so an Idle status with isLoading false skips
                        // this branch and only records the new status in the final else.
                        state.isLoading && state.status is BluetoothConnectionState.Status.Idle -> {
                            when (action.status) {
                                is BluetoothPermissionService.BluetoothStatus.Ready -> {
                                    Log.d(TAG, "Bluetooth ready, initiating connection")

                                    // Stays Idle and loading, so this branch also handles any
                                    // further status change that arrives while the connection
                                    // starts.
                                    state.copy(
                                        status = BluetoothConnectionState.Status.Idle,
                                        isLoading = true,
                                        permissionStatus = action.status,
                                    ) to listOf(BluetoothConnectionEffect.StartConnection)
                                }

                                is BluetoothPermissionService.BluetoothStatus.BluetoothDisabled -> {
                                    Log.d(
                                        TAG,
                                        "Bluetooth disabled, showing error",
                                    )
                                    state.copy(
                                        status = BluetoothConnectionState.Status.Error(
                                            SMPWifiSetupService.Error.BluetoothNotEnabled,
                                        ),
                                        isLoading = false,
                                        permissionStatus = action.status,
                                    ) to emptyList()
                                }

                                is BluetoothPermissionService.BluetoothStatus.PermissionsDenied -> {
                                    Log.d(
                                        TAG,
                                        "Bluetooth permission denied," +
                                            " showing permission screen",
                                    )
                                    // This path always uses PermissionsDenied, without the
                                    // runtime-requestable prefix test applied to
                                    // PermissionsCheckResults.
                                    state.copy(
                                        status = BluetoothConnectionState.Status.PermissionsDenied,
                                        isLoading = false,
                                        permissionStatus = action.status,
                                        requiredPermissions = action.status.missingPermissions,
                                    ) to emptyList()
                                }

                                else -> {
                                    // Reached for Idle and Checking statuses, which only record
                                    // the new permission status.
                                    state.copy(
                                        permissionStatus = action.status,
                                    ) to emptyList()
                                }
                            }
                        }

                        // An Error status is matched here whatever the value of isLoading.
                        state.status is BluetoothConnectionState.Status.Error -> {
                            // Only Ready leaves the error. Any other status, including another
                            // BluetoothDisabled, records the new value and keeps the error screen.
                            if (action.status is BluetoothPermissionService.BluetoothStatus.Ready) {
                                Log.d(
                                    TAG,
                                    "Bluetooth recovered from error, attempting connection",
                                )

                                state.copy(
                                    status = BluetoothConnectionState.Status.Idle,
                                    isLoading = true,
                                    permissionStatus = action.status,
                                ) to listOf(BluetoothConnectionEffect.StartConnection)
                            } else {
                                state.copy(
                                    permissionStatus = action.status,
                                ) to emptyList()
                            }
                        }

                        // Both permission screens recover the same way, whether or not the missing
                        // permissions were runtime-requestable.
                        state.status == BluetoothConnectionState.Status.PermissionsRequired ||
                            state.status == BluetoothConnectionState.Status.PermissionsDenied -> {
                            if (action.status is BluetoothPermissionService.BluetoothStatus.Ready) {
                                Log.d(
                                    TAG,
                                    "Permissions recovered, attempting connection",
                                )

                                state.copy(
                                    status = BluetoothConnectionState.Status.Idle,
                                    isLoading = true,
                                    permissionStatus = action.status,
                                ) to listOf(BluetoothConnectionEffect.StartConnection)
                            } else {
                                state.copy(
                                    permissionStatus = action.status,
                                ) to emptyList()
                            }
                        }

                        else -> {
                            // Covers Success, and Idle without loading, where a status change must
                            // not restart the connection.
                            Log.d(
                                TAG,
                                "Status changed in state ${state.status}," +
                                    " updating permission status only",
                            )
                            state.copy(
                                permissionStatus = action.status,
                            ) to emptyList()
                        }
                    }
                }

                is BluetoothConnectionAction.LearnMore -> {
                    // The error screen gets one help page and every other status gets a general
                    // FAQ page.
                    val url =
                        if (state.status is BluetoothConnectionState.Status.Error) {
                            "https://support.example/hc/articles/56603974264475"
                        } else {
                            "https://links.example/faq2"
                        }
                    // State is returned unchanged; opening the page is left to the caller.
                    state to listOf(BluetoothConnectionEffect.LearnMoreClicked(url))
                }

                is BluetoothConnectionAction.BackPressed -> {
                    // Example: from Error, a first back press resets to Idle without loading and
                    // emits nothing, and a second back press then emits TransitionToPrevious.
                    when (state.status) {
                        is BluetoothConnectionState.Status.Idle,
                        is BluetoothConnectionState.Status.Success,
                        -> {
                            state to listOf(BluetoothConnectionEffect.TransitionToPrevious)
                        }

                        else -> {
                            state.copy(
                                status = BluetoothConnectionState.Status.Idle,
                                isLoading = false,
                            ) to emptyList()
                        }
                    }
                }

                is BluetoothConnectionAction.Skip -> {
                    // Navigates away without touching the state, whatever the current status.
                    state to listOf(BluetoothConnectionEffect.TransitionToSkipWifi)
                }
            }
        // Only the status is logged, so changes to isLoading or the permission fields do not
        // appear in this line.
        Log.d(TAG, "New state: ${result.first.status}")
        return result
    }

    /**
     * Returns true if at least one missing permission identifier starts with
     * "android.permission.", i.e. looks like one that can be requested at runtime.
     */
    private fun hasRuntimeRequestablePermissions(
        status: BluetoothPermissionService.BluetoothStatus.PermissionsDenied,
    ): Boolean = status.missingPermissions.any { it.startsWith("android.permission.") }

    /**
     * Log tag used by every log call in update.
     */
    private const val TAG = "BTConnectionUpdater"
}
