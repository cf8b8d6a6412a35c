/*
 * Lists the requests the menu hands to its owner. Support and FAQ are missing because the view
 * model handles them itself.
 */
package com.dralanex.home.shared.features.profileMenu

public sealed interface ProfileMenuViewOutput {
  public data object CloseRequested : ProfileMenuViewOutput
  public data object MyAccountRequested : ProfileMenuViewOutput
  public data object PianoSetupRequested : ProfileMenuViewOutput
  public data object FirmwareRequested : ProfileMenuViewOutput
}
