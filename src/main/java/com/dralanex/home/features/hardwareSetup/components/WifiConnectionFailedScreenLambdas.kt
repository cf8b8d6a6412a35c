/*
 * Holds composable lambda values. Two pass the given DSButtonStyle to TrailingIcon with the
 * refresh or the launch icon, matching the Retry and Learn More buttons. The third, a BoxScope
 * lambda, draws the Wi-Fi connection failure illustration through SetupIllustration.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.icon_launch
import com.dralanex.home.shared.resources.icon_refresh
import com.dralanex.home.shared.resources.illustration_hardware_setup_wifi_connection_failed

internal val lambda2079449709: @Composable (DSButtonStyle) -> Unit = { style ->
    TrailingIcon(icon = HomeRes.drawable.icon_refresh, buttonStyle = style)
}

internal val lambda1901932427: @Composable (DSButtonStyle) -> Unit = { style ->
    TrailingIcon(icon = HomeRes.drawable.icon_launch, buttonStyle = style)
}

internal val lambda1498193750: @Composable BoxScope.() -> Unit = {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_wifi_connection_failed)
}
