/*
 * Carries out WiFi-connection effects by calling the SMP WiFi setup service and the browser
 * opener. It also turns the service's KeyboardConnectingWiFi state into actions passed back
 * through the dispatch callback. A connection request that throws becomes an immediate Failed
 * action. The result of a request that is accepted arrives later, when handleServiceState is
 * called. Transition effects only log here.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiConnection

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.log.Log

class WifiConnectionEffectHandler(
    private val smpWifiSetupService: SMPWifiSetupService,
    private val browserOpener: BrowserOpener,
) {
    suspend fun handle(effect: WifiConnectionEffect, dispatch: (HardwareSetupAction) -> Unit) {
        Log.d(TAG, "Handling effect: $effect")

        when (effect) {
            is WifiConnectionEffect.StartConnection -> {
                Log.d(TAG, "Starting WiFi connection to network: ${effect.credentials.ssid}")
                // A thrown exception is logged and turned into the generic WifiConnectionFailed
                // error rather than rethrown, so the caller receives it through the same Failed
                // action that a service-reported failure uses.
                try {
                    smpWifiSetupService.dispatch(SMPWifiSetupService.Action.ConnectToWifi(effect.credentials))
                } catch (e: Exception) {
                    Log.e(e)
                    dispatch(
                        HardwareSetupAction.WifiConnection(
                            WifiConnectionAction.Failed(SMPWifiSetupService.Error.WifiConnectionFailed)
                        )
                    )
                }
            }

            is WifiConnectionEffect.TransitionToNext,
            WifiConnectionEffect.TransitionToSkipWifi,
            WifiConnectionEffect.TransitionToPrevious,
                -> {
                // These effects need no work in this handler, so they are only logged.
                Log.d(TAG, "Transition effect (no-op, handled by updater): $effect")
            }

            is WifiConnectionEffect.LearnMoreClicked -> {
                Log.d(TAG, "Opening browser to URL: ${effect.url}")
                // OpenLearnMore goes to the service only when openUrl returns true; a false result
                // is logged and nothing is dispatched.
                val success = browserOpener.openUrl(effect.url)
                if (success) {
                    Log.d(TAG, "Successfully opened browser to URL: ${effect.url}")
                    smpWifiSetupService.dispatch(SMPWifiSetupService.Action.OpenLearnMore)
                } else {
                    Log.i(TAG, "Failed to open browser to URL: ${effect.url}")
                }
            }
        }
    }

    fun handleServiceState(
        serviceState: SMPWifiSetupService.State.KeyboardConnectingWiFi,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        Log.d(TAG, "Handling service state: KeyboardConnectingWiFi")

        // Success is checked before Error, so a state with both set is reported as success. With
        // Success false and Error null nothing is dispatched, and the attempt is treated as still
        // in progress.
        if (serviceState.Success) {
            Log.i(TAG, "WiFi connection succeeded")
            dispatch(HardwareSetupAction.WifiConnection(WifiConnectionAction.Success))
        } else if (serviceState.Error != null) {
            Log.i(TAG, "WiFi connection failed: ${serviceState.Error}")
            dispatch(HardwareSetupAction.WifiConnection(WifiConnectionAction.Failed(serviceState.Error)))
        } else {
            Log.d(TAG, "WiFi connection in progress")
        }
    }

    companion object {
        private const val TAG = "WifiConnectionEffectHandler"
    }
}
