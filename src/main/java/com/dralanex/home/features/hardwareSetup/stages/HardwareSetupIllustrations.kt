package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.features.hardwareSetup.components.SetupIllustration
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_connect_to_wifi
import com.dralanex.home.shared.resources.illustration_hardware_setup_connect_with_cable
import com.dralanex.home.shared.resources.illustration_hardware_setup_connected_with_cable
import com.dralanex.home.shared.resources.illustration_hardware_setup_could_not_find_piano

/** Which cable-stage artwork [CableConnectionIllustration] shows: the piano to connect, or the piano not found. */
enum class ImageType { Default, Error }

/** The piano artwork of the cable stages; [ImageType.Error] shows the piano that was not found. */
@Composable
fun CableConnectionIllustration(theme: DSTheme, type: ImageType = ImageType.Default) {
    SetupIllustration(
        when (type) {
            ImageType.Default -> HomeRes.drawable.illustration_hardware_setup_connect_with_cable
            ImageType.Error -> HomeRes.drawable.illustration_hardware_setup_could_not_find_piano
        },
    )
}

/** The artwork of a successful cable connection. */
@Composable
fun StatusSuccess(theme: DSTheme) {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_connected_with_cable)
}

/** The artwork of the Wi-Fi intro. */
@Composable
fun WifiIntroIcon() {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_connect_to_wifi)
}

/** The artwork of the piano already on Wi-Fi. */
@Composable
fun WifiIsConnectedSlide() {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_connect_to_wifi)
}

/** The loading row under the network list while the scan runs. */
@Composable
fun WifiScanningLoadingItem() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        DSLoadingIndicator()
    }
}
