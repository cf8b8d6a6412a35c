/*
 * The only side effect, which ends the firmware update flow.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

sealed class PianoFirmwareUpdateEffect {
    data object Close : PianoFirmwareUpdateEffect()
}
