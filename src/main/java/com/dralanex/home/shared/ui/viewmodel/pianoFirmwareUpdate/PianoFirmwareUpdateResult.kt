/*
 * Outcome reported to the flow's caller, and closing is the only one.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

enum class PianoFirmwareUpdateResult {
    OnClose
}
