/*
 * Screen state; isUpToDate defaults to true and feeds the opened tracking event.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

data class PianoFirmwareUpdateState(
    val isUpToDate: Boolean = true
)
