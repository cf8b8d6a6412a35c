/*
 * Every user input the profile menu screen can receive: the screen being shown, five row presses
 * and close. The tracking interceptor maps each one.
 */
package com.dralanex.home.shared.features.profileMenu

public sealed class ProfileMenuViewAction {
    public data object ScreenShown : ProfileMenuViewAction()
    public data object MyAccountPressed : ProfileMenuViewAction()
    public data object PianoSetupPressed : ProfileMenuViewAction()
    public data object FirmwarePressed : ProfileMenuViewAction()
    public data object SupportPressed : ProfileMenuViewAction()
    public data object FaqPressed : ProfileMenuViewAction()
    public data object ClosePressed : ProfileMenuViewAction()
}
