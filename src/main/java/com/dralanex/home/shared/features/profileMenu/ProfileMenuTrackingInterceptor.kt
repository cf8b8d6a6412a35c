/*
 * Sends a tracking event for profile menu actions after each update. Only the input action is
 * read; the states and output effects are ignored. The action maps to a visit event or a row-click
 * event, and the event's map goes to the host interface.
 */
package com.dralanex.home.shared.features.profileMenu

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

public class ProfileMenuTrackingInterceptor(
    private val hostInterface: HostInterface,
) : Interceptor<
        ProfileMenuViewState,
        ProfileMenuViewAction,
        ProfileMenuViewEffect,
        > {
    override fun afterUpdate(
        inputState: ProfileMenuViewState,
        outputState: ProfileMenuViewState,
        inputAction: ProfileMenuViewAction,
        outputEffects: List<ProfileMenuViewEffect>,
    ) {
        // The when covers the sealed action class exhaustively, so a new action fails to compile
        // until it maps to an event or to null here.
        val event = when (inputAction) {
            ProfileMenuViewAction.ScreenShown ->
                UserInteractionEvents.ProfileMenuVisited()

            ProfileMenuViewAction.MyAccountPressed ->
                UserInteractionEvents.ProfileMenuRowClicked(rowName = ROW_MY_ACCOUNT)

            // Only the piano setup and firmware rows carry the entry point payload naming the
            // profile as origin.
            ProfileMenuViewAction.PianoSetupPressed ->
                UserInteractionEvents.ProfileMenuRowClicked(
                    rowName = ROW_PIANO_SETUP,
                    extraPayload = ENTRY_POINT_PROFILE,
                )

            ProfileMenuViewAction.FirmwarePressed ->
                UserInteractionEvents.ProfileMenuRowClicked(
                    rowName = ROW_FIRMWARE,
                    extraPayload = ENTRY_POINT_PROFILE,
                )

            ProfileMenuViewAction.SupportPressed ->
                UserInteractionEvents.ProfileMenuRowClicked(rowName = ROW_SUPPORT)

            ProfileMenuViewAction.FaqPressed ->
                UserInteractionEvents.ProfileMenuRowClicked(rowName = ROW_FAQ)

            // Closing sends no event, and the null skips the host call below.
            ProfileMenuViewAction.ClosePressed -> null
        }

        event?.let { hostInterface.trackEvent(it.asMap, false) }
    }

    /**
     * These strings are the row names sent in events. Editing one changes the tracked value, not
     * on-screen text.
     */
    private companion object {
        @Deprecated("Event value, not UI copy.")
        public const val ROW_MY_ACCOUNT: String = "My Account and Data"

        @Deprecated("Event value, not UI copy.")
        public const val ROW_PIANO_SETUP: String = "Piano Setup"

        @Deprecated("Event value, not UI copy.")
        public const val ROW_FIRMWARE: String = "Piano Firmware Update"

        @Deprecated("Event value, not UI copy.")
        public const val ROW_SUPPORT: String = "Support"

        @Deprecated("Event value, not UI copy.")
        public const val ROW_FAQ: String = "FAQ"

        val ENTRY_POINT_PROFILE = mapOf("Entry Point" to "Profile")
    }
}
