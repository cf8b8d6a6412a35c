/*
 * Builds analytics payloads for the hardware setup flow. Each nested subclass turns its
 * constructor arguments into one string-keyed map, computed once at construction and exposed
 * through asMap for the Event interface. Keys come from the private Key and Payload enums, while
 * the public enums translate UI choices into the display strings sent as values. Companion helpers
 * build the shared parts, chiefly the Active Funnel flag, Entry Point and the Status/Error Type
 * pair, and subclasses join them with map addition. Every subclass except the last goes through
 * Event.createEvent with a Key identifier; KeyboardSetupUserProperty uses Event.createUserProperty
 * instead.
 */
package com.dralanex.home.shared.features.hardwareSetup.tracking

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupFlowResult
import com.dralanex.home.shared.services.MidiTransport
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.tracking.Event

sealed class HardwareSetupTrackingEvents : Event {
    /**
     * Private to the sealed class, yet visible to every nested subclass below, so these helpers
     * and constants are the shared vocabulary for payload values. NA fills a slot that has no
     * value so that the key is still sent.
     */
    private companion object {
        const val ENTRY_POINT_FUNNEL = "Onboarding Funnel"
        const val ENTRY_POINT_PROFILE = "Profile"
        const val NA = "NA"

        /**
         * Maps a success flag to the status word; callers pass error == null, so a null error
         * reads as Connected and any error as Failed.
         */
        fun statusName(connected: Boolean) = if (connected) "Connected" else "Failed"

        /**
         * Active Funnel is sent as a Boolean rather than a display string, unlike most other
         * values in these payloads.
         */
        fun activeFunnelMap(isFunnelMode: Boolean) =
            mapOf(Payload.ActiveFunnel.string to isFunnelMode)

        /**
         * For example, isFunnelMode = false yields {Entry Point=Profile, Active Funnel=false};
         * both keys always travel together, so events using this need no separate activeFunnelMap.
         */
        fun entryPointMap(isFunnelMode: Boolean) =
            mapOf(Payload.EntryPoint.string to if (isFunnelMode) ENTRY_POINT_FUNNEL else ENTRY_POINT_PROFILE) +
                activeFunnelMap(isFunnelMode)

        /**
         * Shared by the cable and Bluetooth setup results. With error = null and isFunnelMode =
         * true the result is {Status=Connected, Error Type=NA, Active Funnel=true}; with an error,
         * Error Type is the error's Kotlin class simple name, or NA when that name is null, as for
         * an anonymous class.
         */
        fun connectionResultMap(
            error: SMPWifiSetupService.Error?,
            isFunnelMode: Boolean,
        ): Map<String, Any> =
            mapOf(
                Payload.Status.string to statusName(error == null),
                Payload.ErrorType.string to (error?.let { it::class.simpleName } ?: NA),
            ) + activeFunnelMap(isFunnelMode)

        /**
         * The when has no else branch, so adding a flow result value stops compilation until it is
         * given a tracking name here.
         */
        fun HardwareSetupFlowResult.getTrackingName(): String = when (this) {
            HardwareSetupFlowResult.COMPLETED -> "Completed"
            HardwareSetupFlowResult.DEVICE_ALREADY_ONLINE -> "Device Already Online"
            HardwareSetupFlowResult.CANCELLED -> "Cancelled"
            HardwareSetupFlowResult.SKIPPED -> "Skipped"
            HardwareSetupFlowResult.DISMISSED -> "Dismissed"
        }

        // Known Wi-Fi errors get readable names, others fall back to their class name.
        fun SMPWifiSetupService.Error.getWifiErrorName() = when (this) {
            // The first two errors are matched by equality, while WifiValidationFailed is matched
            // by type with is, so any instance of it maps to the same name whatever data it holds.
            SMPWifiSetupService.Error.WifiLoginFailed -> "Wrong Password"
            SMPWifiSetupService.Error.WifiConnectionFailed -> "Connection Failed"
            is SMPWifiSetupService.Error.WifiValidationFailed -> "Validation Failed"
            else -> this::class.simpleName ?: NA
        }
    }

    /**
     * Event identifiers. The string, not the constant name, is what is sent, so renaming a
     * constant is harmless but editing its string changes the event name seen in reports.
     */
    private enum class Key(val string: String) {
        HardwareSetupStarted("HardwareSetupStarted"),
        HardwareSetupCompleted("HardwareSetupCompleted"),
        CableDetectionResult("CableDetectionResult"),
        BluetoothMIDIConnectionResult("BluetoothMIDIConnectionResult"),
        BluetoothSetupConnectionResult("BluetoothSetupConnectionResult"),
        BluetoothPermissionResult("BluetoothPermissionResult"),
        WifiScanResult("WifiScanResult"),
        WifiConnectionResult("WifiConnectionResult"),
        WifiQRScanResult("WifiQRScanResult"),
        DeviceAlreadyOnlineDetected("DeviceAlreadyOnlineDetected"),
        MIDIInputFallbackShown("MIDIInputFallbackShown"),
        MIDIInputRetryResult("MIDIInputRetryResult"),
        MIDIInputFallbackChoice("MIDIInputFallbackChoice"),
        MicrophonePermissionResult("MicrophonePermissionResult"),
        PianoFirmwareUpdateOpened("PianoFirmwareUpdateOpened"),
        ClickedButton("ClickedButton"),
        VisitedPage("VisitedPage")
    }

    /**
     * Payload keys. Some contain spaces and others do not, and these exact strings are the keys,
     * so changing one splits a property across two names in the collected data.
     */
    private enum class Payload(val string: String) {
        ButtonName("ButtonName"),
        PageName("PageName"),
        MidiKeyboardName("MidiKeyboardName"),
        ActiveFunnel("Active Funnel"),
        EntryPoint("Entry Point"),
        Result("Result"),
        ConnectionType("Connection Type"),
        WifiConnected("Wifi Connected"),
        KeyboardSetup("KeyboardSetup"),
        Status("Status"),
        ErrorType("Error Type"),
        RetryCount("Retry Count"),
        NetworkCount("Network Count"),
        ConnectionMethod("Connection Method"),
        FirmwareStatus("Firmware Status"),
        Phase("Phase"),
        CourseId("CourseId"),
        Choice("Choice"),
    }

    /**
     * Public so callers can pick a button; only trackingName goes into the payload.
     */
    enum class Button(val trackingName: String) {
        Retry("Retry"),
        SwitchToBluetooth("Switch To Bluetooth"),
        LearnMore("Learn More"),
        EnableBluetooth("Enable Bluetooth"),
        OpenSettings("Open Settings"),
        SelectNetwork("Select Network"),
        OtherNetwork("Other Network"),
        ScanQRCode("Scan QR Code"),
        Skip("Skip"),
        Connect("Connect"),
        Continue("Continue"),
        OpenFaq("Open FAQ"),
        Back("Back"),
        Dismiss("Dismiss"),
        NeedHelp("Need Help"),
        ContactSupport("Contact Support"),
    }

    /**
     * Page names shared by PageVisited and ButtonClicked; all carry the Hardware Setup prefix
     * except PianoFirmwareUpdate.
     */
    enum class Page(val trackingName: String) {
        CableConnection("Hardware Setup - Cable Connection"),
        BluetoothDisabled("Hardware Setup - Bluetooth Disabled"),
        BluetoothPermission("Hardware Setup - Bluetooth Permission"),
        BluetoothDeviceSelection("Hardware Setup - Bluetooth Device Selection"),
        BluetoothConnection("Hardware Setup - Bluetooth Connection"),
        WifiScanning("Hardware Setup - Wifi Scanning"),
        WifiQRScanner("Hardware Setup - Wifi QR Scanner"),
        WifiOtherNetwork("Hardware Setup - Wifi Other Network"),
        WifiPassword("Hardware Setup - Wifi Password"),
        WifiAlreadyConnected("Hardware Setup - Wifi Already Connected"),
        SkipWifi("Hardware Setup - Skip Wifi"),
        Completed("Hardware Setup - Completed"),
        PianoFirmwareUpdate("Piano Firmware Update"),
    }

    enum class BluetoothPermissionStatus(val trackingName: String) {
        Granted("Granted"),
        Denied("Denied"),
        BluetoothDisabled("Bluetooth Disabled")
    }

    enum class WifiConnectionMethod(val trackingName: String) {
        SelectedNetwork("Selected Network"),
        OtherNetwork("Other Network"),
        QRCode("QR Code")
    }

    enum class QRScanStatus(val trackingName: String) {
        Parsed("Parsed"),
        ParseFailed("Parse Failed"),
        CameraDenied("Camera Denied"),
        CameraPermanentlyDenied("Camera Permanently Denied")
    }

    enum class MIDIFallbackPhase(val trackingName: String) {
        Disconnected("Disconnected"),
        MicPermissionDenied("Mic Permission Denied")
    }

    enum class MIDIFallbackChoice(val trackingName: String) {
        UseMicrophone("Use Microphone"),
        OpenSettings("Open Settings"),
        Dismiss("Dismiss")
    }

    /**
     * The payload holds only the page name, with no Active Funnel flag.
     */
    class PageVisited(page: Page) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.VisitedPage.string,
            payload = mapOf(Payload.PageName.string to page.trackingName)
        )
    }

    class ButtonClicked(
        button: Button,
        page: Page,
        retryCount: Int? = null,
    ) : HardwareSetupTrackingEvents() {
        /**
         * asMap is built once when the object is constructed, as in every subclass, so the
         * arguments are captured at that moment.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.ClickedButton.string,
            payload = buildMap<String, Any> {
                put(Payload.ButtonName.string, button.trackingName)
                put(Payload.PageName.string, page.trackingName)
                // A null retryCount leaves the Retry Count key out entirely rather than sending
                // NA, so reports see it as missing, not empty.
                retryCount?.let { put(Payload.RetryCount.string, it) }
            }
        )
    }

    class BluetoothPermissionResult(
        status: BluetoothPermissionStatus,
        isFunnelMode: Boolean
    ) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.BluetoothPermissionResult.string,
            payload = mapOf(Payload.Status.string to status.trackingName) +
                activeFunnelMap(isFunnelMode)
        )
    }

    class WifiQRScanResult(
        status: QRScanStatus,
        isFunnelMode: Boolean
    ) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.WifiQRScanResult.string,
            payload = mapOf(Payload.Status.string to status.trackingName) +
                activeFunnelMap(isFunnelMode)
        )
    }

    /**
     * Sends Entry Point as well as Active Funnel through entryPointMap, unlike the result events
     * that send only the flag.
     */
    class DeviceAlreadyOnlineDetected(isFunnelMode: Boolean) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.DeviceAlreadyOnlineDetected.string,
            payload = entryPointMap(isFunnelMode)
        )
    }

    class MIDIInputFallbackShown(
        phase: MIDIFallbackPhase,
        courseId: Int?,
        openedFromFunnel: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * The CourseId value is either the Int or the string NA, so its type in the payload varies
         * with the input.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.MIDIInputFallbackShown.string,
            payload = mapOf(
                Payload.Phase.string to phase.trackingName,
                Payload.CourseId.string to (courseId ?: NA),
            ) + activeFunnelMap(openedFromFunnel)
        )
    }

    class MIDIInputRetryResult(
        reconnected: Boolean,
        openedFromFunnel: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Status is a fixed phrase here rather than statusName, so this event reports Reconnected
         * or Still Disconnected instead of Connected or Failed.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.MIDIInputRetryResult.string,
            payload = mapOf(
                Payload.Status.string to if (reconnected) "Reconnected" else "Still Disconnected"
            ) + activeFunnelMap(openedFromFunnel)
        )
    }

    class MIDIInputFallbackChoice(
        choice: MIDIFallbackChoice,
        openedFromFunnel: Boolean,
    ) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.MIDIInputFallbackChoice.string,
            payload = mapOf(Payload.Choice.string to choice.trackingName) +
                activeFunnelMap(openedFromFunnel)
        )
    }

    class MicrophonePermissionResult(
        granted: Boolean,
        openedFromFunnel: Boolean,
    ) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.MicrophonePermissionResult.string,
            payload = mapOf(Payload.Status.string to if (granted) "Granted" else "Denied") +
                activeFunnelMap(openedFromFunnel)
        )
    }

    class BluetoothMIDIConnectionResult(
        error: SMPDeviceStatusService.BTConnectError?,
        isFunnelMode: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Same shape as connectionResultMap, but the error comes from the device status service,
         * so the map is built inline; with no error it sends Status Connected and Error Type NA.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.BluetoothMIDIConnectionResult.string,
            payload = mapOf(
                Payload.Status.string to statusName(error == null),
                Payload.ErrorType.string to (error?.let { it::class.simpleName } ?: NA),
            ) + activeFunnelMap(isFunnelMode)
        )
    }

    class BluetoothSetupConnectionResult(
        error: SMPWifiSetupService.Error?,
        retryCount: Int,
        isFunnelMode: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Map addition keeps the left keys and adds Retry Count; if a key appeared on both sides,
         * the right-hand value would win, which does not happen with these keys.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.BluetoothSetupConnectionResult.string,
            payload = connectionResultMap(error, isFunnelMode) +
                mapOf(Payload.RetryCount.string to retryCount)
        )
    }

    class CableDetectionResult(
        error: SMPWifiSetupService.Error?,
        retryCount: Int,
        isFunnelMode: Boolean,
        midiKeyboardName: String,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Reuses the Wi-Fi setup error type for cable detection; midiKeyboardName is sent exactly
         * as given.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.CableDetectionResult.string,
            payload = connectionResultMap(error, isFunnelMode) + mapOf(
                Payload.RetryCount.string to retryCount,
                Payload.MidiKeyboardName.string to midiKeyboardName,
            )
        )
    }

    class WifiConnectionResult(
        error: SMPWifiSetupService.Error?,
        method: WifiConnectionMethod,
        retryCount: Int,
        isFunnelMode: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Unlike the other results, Error Type goes through getWifiErrorName, so a WifiLoginFailed
         * error is reported as Wrong Password rather than by its class name.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.WifiConnectionResult.string,
            payload = mapOf(
                Payload.Status.string to statusName(error == null),
                Payload.ErrorType.string to (error?.getWifiErrorName() ?: NA),
                Payload.ConnectionMethod.string to method.trackingName,
                Payload.RetryCount.string to retryCount,
            ) + activeFunnelMap(isFunnelMode)
        )
    }

    class WifiScanResult(
        error: SMPWifiSetupService.Error?,
        networkCount: Int,
        isFunnelMode: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Status here is Success or Failed, not statusName's Connected or Failed, so queries on
         * scan results must match different words.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.WifiScanResult.string,
            payload = mapOf(
                Payload.Status.string to (if (error == null) "Success" else "Failed"),
                Payload.NetworkCount.string to networkCount,
                Payload.ErrorType.string to (error?.let { it::class.simpleName } ?: NA),
            ) + activeFunnelMap(isFunnelMode)
        )
    }

    class FlowStarted(isFunnelMode: Boolean) : HardwareSetupTrackingEvents() {
        override val asMap = Event.createEvent(
            eventIdentifier = Key.HardwareSetupStarted.string,
            payload = entryPointMap(isFunnelMode)
        )
    }

    class FlowCompleted(
        result: HardwareSetupFlowResult,
        connectionType: MidiTransport?,
        wifiConnected: Boolean,
        isFunnelMode: Boolean,
    ) : HardwareSetupTrackingEvents() {
        /**
         * Example: COMPLETED with a null transport, no Wi-Fi and profile entry gives
         * {Result=Completed, Connection Type=NA, Wifi Connected=false, Entry Point=Profile, Active
         * Funnel=false}.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.HardwareSetupCompleted.string,
            payload = mapOf(
                Payload.Result.string to result.getTrackingName(),
                Payload.ConnectionType.string to (connectionType?.trackingName ?: NA),
                Payload.WifiConnected.string to wifiConnected,
            ) + entryPointMap(isFunnelMode)
        )
    }

    class PianoFirmwareUpdateOpened(isUpToDate: Boolean) : HardwareSetupTrackingEvents() {
        /**
         * Entry Point is fixed to Profile and no Active Funnel flag is sent, so this event does
         * not reflect funnel mode.
         */
        override val asMap = Event.createEvent(
            eventIdentifier = Key.PianoFirmwareUpdateOpened.string,
            payload = mapOf(
                Payload.FirmwareStatus.string to (if (isUpToDate) "Up To Date" else "Update Available"),
                Payload.EntryPoint.string to ENTRY_POINT_PROFILE,
            )
        )
    }

    class KeyboardSetupUserProperty(connectionType: MidiTransport) : HardwareSetupTrackingEvents() {
        /**
         * Sent through createUserProperty with no event identifier, so the Key enum is not used;
         * the value comes from the transport's keyboardSetupName.
         */
        override val asMap = Event.createUserProperty(
            payload = mapOf(
                Payload.KeyboardSetup.string to connectionType.keyboardSetupName,
            )
        )
    }
}
