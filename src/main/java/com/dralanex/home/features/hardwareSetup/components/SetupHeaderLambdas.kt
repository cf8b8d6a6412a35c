/*
 * Holds composable lambda values that render SetupHeader in its four slot combinations (back plus
 * logo, back only, logo only and empty) with no-op back handlers; two separate values hold
 * identical SetupHeaderLogo calls.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.runtime.Composable

internal val lambda412885060: @Composable () -> Unit = {
    SetupHeaderLogo()
}

internal val lambda1706348377: @Composable () -> Unit = {
    SetupHeader(
        onBackClick = {},
        centerContent = lambda412885060)
}

internal val lambda1507328711: @Composable () -> Unit = { SetupHeader(onBackClick = {}) }

internal val lambda1656982016: @Composable () -> Unit = {
    SetupHeaderLogo()
}

internal val lambda597620861: @Composable () -> Unit = {
    SetupHeader(
        centerContent = lambda1656982016
    )
}

internal val lambda464661407: @Composable () -> Unit = {
    SetupHeader()
}
