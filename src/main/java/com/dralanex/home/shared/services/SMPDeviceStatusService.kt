package com.dralanex.home.shared.services

interface SMPDeviceStatusService {

    enum class ProductType(val byteValue: Int) {
        PIANO(0),
        OTHER_RESERVED(1);

        companion object {
            /**
             * any byte without a matching entry maps to OTHER_RESERVED, so this never returns
             * null; for example, 7 gives OTHER_RESERVED.
             */
            fun fromByte(byte: Int): ProductType = entries.find { it.byteValue == byte } ?: OTHER_RESERVED
        }
    }

    data class ProductInfo(
        val type: ProductType,
        val version: String,
        val buildNumber: Int,
        val name: String
    )

    /**
     * these are singletons, so `is` and `==` checks give the same result.
     */
    sealed class ButtonControlState {
        object Requesting : ButtonControlState()
        object Acquired : ButtonControlState()
        object Denied : ButtonControlState()
        object Released : ButtonControlState()
    }

    enum class ButtonAction(val byteValue: Int) {
        SINGLE_CLICK(0),
        DOUBLE_CLICK(1),
        LONG_PRESS(2);

        companion object {
            /**
             * unlike ProductType.fromByte, an unknown byte gives null rather than a fallback, so
             * callers must handle it; for example, 3 gives null.
             */
            fun fromByte(byte: Int): ButtonAction? = entries.find { it.byteValue == byte }
        }
    }

    /**
     * each byteValue currently equals the entry's ordinal, but byteValue is the value to match on,
     * so reordering entries must keep these numbers fixed.
     */
    enum class LedPattern(val byteValue: Int) {
        OFF(0),
        ON(1),
        FAST_BLINK(2),
        BLINK(3),
        SLOW_BLINK(4)
    }

    enum class ConnectionStage {
        DISCONNECTED,
        SCANNING,
        CONNECTING,
        CONNECTED,
        RECONNECTING
    }

    // ------------------------------------------------------------------
    // handshake
    // ------------------------------------------------------------------

    /** reasons a scan-and-connect handshake can fail. */
    sealed class ConnectionError {
        /** the handshake didn't complete before the timeout. */
        object Timeout : ConnectionError()

        /** a device was reached but the handshake didn't complete. */
        object HandshakeFailed : ConnectionError()

        /** no matching device was found. */
        object NoDeviceFound : ConnectionError()
    }

    /**
     * cancellation is its own result here, not a ConnectionError, so code that handles only
     * Failure will not see it.
     */
    sealed class ScanAndConnectResult {
        data class Success(val productInfo: ProductInfo) : ScanAndConnectResult()
        data class Failure(val error: ConnectionError) : ScanAndConnectResult()

        /** the operation was stopped mid-op. */
        data object Cancelled : ScanAndConnectResult()
    }

    /** scan, connect, and complete the handshake within [timeoutMillis]. */
    suspend fun scanAndConnect(
        timeoutMillis: Long
    ): ScanAndConnectResult

    /** why a BT MIDI connect attempt didn't end with a usable MIDI session. */
    sealed class BTConnectError {
        /** the BLE connection failed. */
        object ConnectionFailed : BTConnectError()
        /** BLE connected but no MIDI endpoint appeared. */
        object MidiEndpointNotFound : BTConnectError()
        /** no device appeared before the timeout. */
        object Timeout : BTConnectError()
        /** the requested device wasn't found. */
        object NotFound : BTConnectError()
        /** the attempt was stopped mid-op. */
        object Cancelled : BTConnectError()
    }

    /**
     * unlike ScanAndConnectResult, cancellation here arrives as Failure(BTConnectError.Cancelled).
     */
    sealed class BTConnectResult {
        data class Success(val midiDeviceId: String) : BTConnectResult()
        data class Failure(val error: BTConnectError) : BTConnectResult()
    }

    /** a BLE device seen during a [scanForBTMidiDevices] pass. [identifier] can be passed to [connectBTMidiDevice]. */
    data class BTMidiDeviceInfo(
        val name: String,
        val identifier: String
    )

    /** scan nearby BLE devices for up to [timeoutMillis] and return their (name, identifier) pairs. */
    suspend fun scanForBTMidiDevices(
        timeoutMillis: Long
    ): List<BTMidiDeviceInfo>

    /** scan for a BT MIDI device and connect to it within [timeoutMillis]. */
    suspend fun scanAndConnectToBTDevice(
        timeoutMillis: Long
    ): BTConnectResult

    /** connect to a BT MIDI device by its BLE identifier, skipping discovery. */
    suspend fun connectBTMidiDevice(
        identifier: String,
        timeoutMillis: Long = 15_000
    ): BTConnectResult

    /** clear auto-connect and close the connection. */
    fun disconnect()

    /** re-arm auto-reconnect after an explicit disconnect(). */
    fun enableAutoConnect()

    fun forceStopScanAndConnect()
    fun forceStopScanAndConnectToBTDevice()

    // ------------------------------------------------------------------
    // button-control lease
    // ------------------------------------------------------------------

    /** why a button-control command failed. */
    sealed class ControlError {
        /** host isn't connected. */
        object NotConnected : ControlError()

        /** the request didn't reach the device. */
        object SendFailed : ControlError()

        /** the device declined control. */
        object Denied : ControlError()

        /** no answer before the timeout. */
        object Timeout : ControlError()
    }

    sealed class RequestButtonControlResult {
        object Success : RequestButtonControlResult()
        data class Failure(val error: ControlError) : RequestButtonControlResult()
    }

    /**
     * releasing does not suspend or wait for the device, unlike requestButtonControl, so Success
     * here never means the device acknowledged it.
     */
    sealed class ReleaseButtonControlResult {
        object Success : ReleaseButtonControlResult()

        data class Failure(val error: ControlError) : ReleaseButtonControlResult()
    }

    /** negotiate exclusive button ownership. call after [scanAndConnect] succeeds. suspends until the device answers or the timeout passes. */
    suspend fun requestButtonControl(
        timeoutMillis: Long = 5_000
    ): RequestButtonControlResult

    /** give button ownership back to the device. */
    fun releaseButtonControl(): ReleaseButtonControlResult

    /** called when the button-control lease state changes. */
    var onButtonControlStateChanged: ((ButtonControlState) -> Unit)?

    var onConnectionStageChanged: ((ConnectionStage) -> Unit)?

    // ------------------------------------------------------------------
    // on-device LED
    // ------------------------------------------------------------------

    sealed class LedError {
        /** button control must be acquired before driving the status LED. */
        object ControlNotAcquired : LedError()
        // with ControlNotAcquired and SendFailed, these are the only reasons setLed can fail.
        object NotConnected : LedError()
        /** the LED command didn't reach the device. */
        object SendFailed : LedError()
    }

    /**
     * setLed does not suspend, so Success cannot carry a device answer.
     */
    sealed class SetLedResult {
        object Success : SetLedResult()
        data class Failure(val error: LedError) : SetLedResult()
    }

    /** drive the on-device status LED. */
    fun setLed(pattern: LedPattern): SetLedResult

    // ------------------------------------------------------------------
    // button-action events
    // ------------------------------------------------------------------

    var onButtonAction: ((ButtonAction) -> Unit)?
}
