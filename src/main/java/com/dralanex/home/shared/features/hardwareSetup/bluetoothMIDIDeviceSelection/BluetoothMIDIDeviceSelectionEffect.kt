/*
 * Requests the Bluetooth MIDI selection step makes; the effect handler acts only on starting and
 * stopping the connection wait and ignores the other four.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection

public sealed class BluetoothMIDIDeviceSelectionEffect {
    /**
     * Cancels any earlier wait, then rescans after each 60-second timeout.
     */
    public data object WaitForBTMIDIConnection : BluetoothMIDIDeviceSelectionEffect()
    public data object StopWaitingForBTMIDIConnection : BluetoothMIDIDeviceSelectionEffect()
    public data object TransitionToNext : BluetoothMIDIDeviceSelectionEffect()
    public data object TransitionToPrevious : BluetoothMIDIDeviceSelectionEffect()
    public data object DismissFlow : BluetoothMIDIDeviceSelectionEffect()
    public data object ShowUnsupportedPiano : BluetoothMIDIDeviceSelectionEffect()
}
