/*
 * Screen composable that shows PianoFirmwareUpdateView for the supplied view model and holds no
 * state itself, so everything shown comes from that view and view model.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateViewModel
import com.dralanex.home.view.pianoFirmwareUpdate.PianoFirmwareUpdateView

@Composable
fun PianoFirmwareUpdateScreen(viewModel: PianoFirmwareUpdateViewModel) {
    PianoFirmwareUpdateView(viewModel = viewModel)
}
