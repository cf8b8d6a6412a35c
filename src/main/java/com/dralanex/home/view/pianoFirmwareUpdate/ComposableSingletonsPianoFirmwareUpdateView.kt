/*
 * Holds two identical composable lambdas that each render PianoFirmwareUpdateContent with no
 * arguments.
 */
package com.dralanex.home.view.pianoFirmwareUpdate

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPianoFirmwareUpdateView {
    val lambda791352810: @Composable () -> Unit = { PianoFirmwareUpdateContent() }

    val lambda1724129315: @Composable () -> Unit = { PianoFirmwareUpdateContent() }
}
