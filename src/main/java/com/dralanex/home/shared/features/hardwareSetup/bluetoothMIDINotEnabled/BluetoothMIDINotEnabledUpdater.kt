package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled

/**
 * Pure reducer for the screen. It maps each action to a state and the effects for
 * BluetoothMIDINotEnabledEffectHandler to run, and performs no side effects itself.
 */
object BluetoothMIDINotEnabledUpdater {

    /**
     * Every action except PermissionsGrantedBluetoothDisabled returns the state unchanged with
     * exactly one effect. That action only sets reason to BluetoothDisabled and emits no effects.
     * For example, AppResumed triggers a one-off check. A Ready result returns as
     * BluetoothNowEnabled, which yields TransitionToNext. isSkipFlowEnabled is never changed here.
     */
    fun update(
        state: BluetoothMIDINotEnabledState,
        action: BluetoothMIDINotEnabledAction,
    ): Pair<BluetoothMIDINotEnabledState, List<BluetoothMIDINotEnabledEffect>> = when (action) {
        is BluetoothMIDINotEnabledAction.ScreenAppeared ->
            state to listOf(BluetoothMIDINotEnabledEffect.ObserveBluetoothStatus)

        is BluetoothMIDINotEnabledAction.EnableBluetooth ->
            state to listOf(BluetoothMIDINotEnabledEffect.EnableBluetooth)

        is BluetoothMIDINotEnabledAction.OpenPermissionSettings ->
            state to listOf(BluetoothMIDINotEnabledEffect.OpenPermissionSettings)

        is BluetoothMIDINotEnabledAction.AppResumed ->
            state to listOf(BluetoothMIDINotEnabledEffect.CheckBluetoothPermissions)

        is BluetoothMIDINotEnabledAction.BluetoothNowEnabled ->
            state to listOf(BluetoothMIDINotEnabledEffect.TransitionToNext)

        is BluetoothMIDINotEnabledAction.PermissionsGrantedBluetoothDisabled ->
            state.copy(reason = BluetoothMIDINotEnabledState.Reason.BluetoothDisabled) to emptyList()

        is BluetoothMIDINotEnabledAction.Dismiss ->
            state to listOf(BluetoothMIDINotEnabledEffect.DismissFlow)

        is BluetoothMIDINotEnabledAction.BackPressed ->
            state to listOf(BluetoothMIDINotEnabledEffect.TransitionToPrevious)
    }
}
