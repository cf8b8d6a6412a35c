/*
 * Test tag strings for the firmware update screen, each built from the private SCREEN prefix.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

object PianoFirmwareUpdateTestIds {
    private const val SCREEN = "pianoFirmwareUpdateScreen"
    val screen = SCREEN
    val title = "$SCREEN-title"
    val subtitle = "$SCREEN-subtitle"
    val topBar = "$SCREEN-topBar"
    val buttonGotIt = "$SCREEN-button-gotIt"
}
