/*
 * Defines composable lambdas for the skip-Wi-Fi stage: a BoxScope illustration using the
 * connect-to-Wi-Fi drawable, and SkipWifiScreen renderings whose dispatch ignores every action.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.SetupIllustration
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_connect_to_wifi

internal val skipWifiIllustration: @Composable BoxScope.() -> Unit =
    {
        SetupIllustration(HomeRes.drawable.illustration_hardware_setup_connect_to_wifi)
    }

internal val skipWifiDefault: @Composable () -> Unit = {
    SkipWifiScreen(dispatch = {})
}

internal val skipWifiTablet: @Composable () -> Unit = {
    SkipWifiScreen(dispatch = {})
}

/**
 * Sets LocalIsTabletMode to true only for this block. skipWifiTablet is otherwise the same call as
 * skipWifiDefault, and here it reads tablet mode as true.
 */
internal val skipWifiTabletPreview: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true) {
        skipWifiTablet()
    }
}
