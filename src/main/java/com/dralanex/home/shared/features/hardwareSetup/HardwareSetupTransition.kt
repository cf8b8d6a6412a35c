/*
 * Decides whether a move between two hardware setup stages counts as forward or backward, and
 * builds string keys for a stage and its inner status. Direction comes from comparing each stage's
 * order. When the orders tie, a few status changes inside one stage count as going back. Every key
 * function starts from stageKey, so a content key always begins with its stage key.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState

enum class HardwareSetupTransitionDirection {
    FORWARD,
    BACKWARD,
}

/**
 * A higher target order gives FORWARD and a lower one gives BACKWARD. When the orders are equal,
 * the result is FORWARD unless one of the listed cases matches. Example: a cable stage in Error
 * moving to a cable stage in Idle has the same order and matches the first case, so the result is
 * BACKWARD. Idle to Success matches no case and stays FORWARD.
 */
fun HardwareSetupState.SetupStage.transitionDirectionTo(
    target: HardwareSetupState.SetupStage,
): HardwareSetupTransitionDirection =
    when {
        order == target.order -> {
            val isBackwardWithinSameStage =
                when (this@transitionDirectionTo) {
                    is HardwareSetupState.SetupStage.CableConnection -> {
                        // going from an error back to idle counts as a backward step
                        target is HardwareSetupState.SetupStage.CableConnection &&
                            state.status is CableConnectionState.Status.Error &&
                            target.state.status is CableConnectionState.Status.Idle
                    }

                    is HardwareSetupState.SetupStage.BluetoothConnection -> {
                        // Leaving Error or PermissionsDenied for Idle or Success counts as
                        // backward. Other Bluetooth status changes, such as Idle to
                        // PermissionsRequired, fall through to FORWARD.
                        target is HardwareSetupState.SetupStage.BluetoothConnection &&
                            (
                                state.status is BluetoothConnectionState.Status.Error ||
                                    state.status is BluetoothConnectionState.Status.PermissionsDenied
                            ) &&
                            (
                                target.state.status is BluetoothConnectionState.Status.Idle ||
                                    target.state.status is BluetoothConnectionState.Status.Success
                            )
                    }

                    is HardwareSetupState.SetupStage.BluetoothMIDINotEnabled -> {
                        // This branch runs only when both stages share an order. Any move to a
                        // cable stage then counts as backward, whatever the cable status is.
                        target is HardwareSetupState.SetupStage.CableConnection
                    }

                    else -> {
                        // All other stage types, including moves between identical states, resolve
                        // to FORWARD.
                        false
                    }
                }
            if (isBackwardWithinSameStage) {
                HardwareSetupTransitionDirection.BACKWARD
            } else {
                HardwareSetupTransitionDirection.FORWARD
            }
        }

        target.order > order -> {
            HardwareSetupTransitionDirection.FORWARD
        }

        else -> {
            HardwareSetupTransitionDirection.BACKWARD
        }
    }

/**
 * Gives one fixed key per stage type and ignores all stage data. The when has no else branch, so a
 * new stage type needs an entry here before the code compiles.
 */
internal val HardwareSetupState.SetupStage.stageKey: String
    get() =
        when (this) {
            is HardwareSetupState.SetupStage.CableConnection -> "cable_connection"
            is HardwareSetupState.SetupStage.BluetoothMIDINotEnabled -> "bluetooth_midi_not_enabled"
            is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection -> {
                "bluetooth_midi_device_selection"
            }

            is HardwareSetupState.SetupStage.BluetoothConnection -> "bluetooth_connection"
            is HardwareSetupState.SetupStage.WifiScanning -> "wifi_scanning"
            is HardwareSetupState.SetupStage.WifiConnection -> "wifi_connection"
            is HardwareSetupState.SetupStage.WifiOtherNetwork -> "wifi_other_network"
            is HardwareSetupState.SetupStage.WifiIsConnected -> "wifi_is_connected"
            is HardwareSetupState.SetupStage.SkipWifi -> "skip_wifi"
            is HardwareSetupState.SetupStage.Completed -> "completed"
        }

internal fun hardwareSetupStageKey(stage: HardwareSetupState.SetupStage): String =
    stage.stageKey

/**
 * Adds a status or reason suffix so that two states of the same stage get different keys. For
 * example, a Bluetooth stage in PermissionsRequired gives
 * "bluetooth_connection:permissions_required". Stages with no suffix, such as the Wi-Fi ones,
 * return exactly their stage key.
 */
internal fun hardwareSetupContentKey(stage: HardwareSetupState.SetupStage): String =
    stage.stageKey +
        when (stage) {
            is HardwareSetupState.SetupStage.CableConnection -> {
                ":${cableStatusKey(stage.state.status)}"
            }

            is HardwareSetupState.SetupStage.BluetoothConnection -> {
                ":${bluetoothStatusKey(stage.state.status)}"
            }

            is HardwareSetupState.SetupStage.BluetoothMIDINotEnabled -> {
                ":${bluetoothMidiNotEnabledReasonKey(stage.state.reason)}"
            }

            else -> ""
        }

private fun bluetoothMidiNotEnabledReasonKey(reason: BluetoothMIDINotEnabledState.Reason): String =
    when (reason) {
        is BluetoothMIDINotEnabledState.Reason.BluetoothDisabled -> {
            "bluetooth_disabled"
        }
        is BluetoothMIDINotEnabledState.Reason.PermissionsDenied -> {
            "permissions_denied"
        }
    }

/**
 * Error is matched by type, so every Error instance maps to the same "error" suffix.
 */
private fun cableStatusKey(status: CableConnectionState.Status): String =
    when (status) {
        CableConnectionState.Status.Idle -> "idle"
        CableConnectionState.Status.Success -> "success"
        is CableConnectionState.Status.Error -> "error"
    }

private fun bluetoothStatusKey(status: BluetoothConnectionState.Status): String =
    when (status) {
        BluetoothConnectionState.Status.Idle -> "idle"
        BluetoothConnectionState.Status.Success -> "success"
        is BluetoothConnectionState.Status.Error -> "error"
        BluetoothConnectionState.Status.PermissionsRequired -> "permissions_required"
        BluetoothConnectionState.Status.PermissionsDenied -> "permissions_denied"
    }

/**
 * Returns true only for FORWARD, so every same-order move not listed in transitionDirectionTo also
 * counts as forward here.
 */
internal fun isForwardHardwareSetupTransition(
    from: HardwareSetupState.SetupStage,
    to: HardwareSetupState.SetupStage,
): Boolean = from.transitionDirectionTo(to) == HardwareSetupTransitionDirection.FORWARD
