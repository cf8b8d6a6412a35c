/*
 * Receives each effect from the updater and only logs it, before and after matching on it; no
 * branch calls dispatch, so no further HardwareSetupAction comes from here.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.log.Log

class WifiOtherNetworkEffectHandler {
    companion object {
        private const val TAG = "WifiOtherNetworkEffectHandler"
    }

    suspend fun handle(
        effect: WifiOtherNetworkEffect,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        Log.d(TAG, "Handling effect: $effect")
        // The when is used as an expression through also, so it must cover every effect subtype,
        // and adding a subtype without a branch fails to compile.
        when (effect) {
            // Handled by updater
            is WifiOtherNetworkEffect.TransitionToWifiConnection -> Unit

            WifiOtherNetworkEffect.TransitionToPrevious -> Unit
        }.also { Log.d(TAG, "Transition effect (no-op, handled by updater): $effect") }
    }
}
