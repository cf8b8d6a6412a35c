package com.dralanex.home.view.debug

import androidx.compose.runtime.Composable

/**
 * Composable preview function for the [DebugOverlayPinPadView] composable.
 */
val debugOverlayPinPadViewPreview1: @Composable () -> Unit = {

    DebugOverlayPinPadView({ }, { })
}

/**
 * Composable preview function for the [DebugOverlayPinPadView] composable.
 */
val debugOverlayPinPadViewPreview2: @Composable () -> Unit = {

    DebugOverlayPinPadView({ }, { })
}
