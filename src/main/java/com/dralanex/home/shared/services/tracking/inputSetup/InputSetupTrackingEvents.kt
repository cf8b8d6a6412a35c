package com.dralanex.home.shared.services.tracking.inputSetup

import com.dralanex.home.shared.services.tracking.Event

/**
 * Tracking events for the user's input setup, written against the shared [Event] contract.
 */
sealed class InputSetupTrackingEvents : Event {
    /**
     * Sets the keyboard setup user property.
     */
    class KeyboardSetupUserProperty(
        setup: DeviceSetup,
    ) : InputSetupTrackingEvents() {
        /**
         * The map is built once at construction. For example, [DeviceSetup.ACOUSTIC] gives the
         * payload KeyboardSetup = "Acoustic".
         */
        override val asMap =
            Event.createUserProperty(
                payload =
                    mapOf(
                        KEYBOARD_SETUP to setup.trackingName,
                    ),
            )
    }

    /**
     * Tracked when the device setup changes from a previously classified one.
     */
    class ChangedDeviceSetup(
        previous: DeviceSetup,
        current: DeviceSetup,
    ) : InputSetupTrackingEvents() {
        /**
         * For example, switching from ACOUSTIC to MIDI gives DeviceSetup = "Midi" and
         * PreviousDeviceSetup = "Acoustic".
         */
        override val asMap =
            Event.createEvent(
                eventIdentifier = CHANGED_DEVICE_SETUP,
                payload =
                    mapOf(
                        DEVICE_SETUP to current.trackingName,
                        PREVIOUS_DEVICE_SETUP to previous.trackingName,
                    ),
            )
    }

    /**
     * These strings are the keys written to tracking, so renaming one changes the tracked data.
     */
    private companion object {
        const val CHANGED_DEVICE_SETUP = "ChangedDeviceSetup"
        const val DEVICE_SETUP = "DeviceSetup"
        const val KEYBOARD_SETUP = "KeyboardSetup"
        const val PREVIOUS_DEVICE_SETUP = "PreviousDeviceSetup"
    }
}
