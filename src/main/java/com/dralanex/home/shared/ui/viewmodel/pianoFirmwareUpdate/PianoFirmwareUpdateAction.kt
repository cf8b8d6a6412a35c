/*
 * Actions the firmware update view model accepts: view appeared and close.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

sealed class PianoFirmwareUpdateAction {
    data object ViewAppeared : PianoFirmwareUpdateAction()
    data object Close : PianoFirmwareUpdateAction()
}
