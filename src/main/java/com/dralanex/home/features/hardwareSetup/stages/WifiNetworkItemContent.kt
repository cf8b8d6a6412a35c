/*
 * Adds one clickable row per scanned Wi-Fi network to an enclosing lazy list. Tapping a row
 * dispatches SelectNetwork carrying that exact network object. An empty list adds no rows.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.home.features.hardwareSetup.components.WifiNetworkItem
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction
import com.dralanex.home.shared.services.SMPWifiSetupService

/**
 * This is an extension on LazyListScope, so it can only be called inside a lazy list's content
 * block.
 */
internal fun LazyListScope.WifiNetworkItemContent(
    networks: List<SMPWifiSetupService.WifiNetwork>,
    dispatch: (WifiScanningAction) -> Unit,
) {
    // No key is given, so rows are tracked by position. Each row's test id comes from its ssid and
    // band, so two networks with the same pair share an id.
    items(networks) { network ->
        WifiNetworkItem(
            network = network,
            onClick = { dispatch(WifiScanningAction.SelectNetwork(network)) },
            modifier = Modifier
                .testIdControl(
                    HardwareSetupTestIds.buttonWifiNetwork(network.ssid, network.band),
                ),
        )
    }
}
