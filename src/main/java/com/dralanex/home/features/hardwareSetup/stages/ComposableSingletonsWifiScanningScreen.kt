/*
 * Holds composable lambdas as stored values so the same instances can be reused. One draws a
 * centered loading indicator as a lazy-list item. The rest render WifiScanningScreen from fixed
 * HardwareSetupPreviewData states, with an action handler that ignores every action. Each of seven
 * states gets two identical direct renderings and a third lambda that passes the second one
 * through CompositionLocalProvider with LocalIsTabletMode set to true. This lets each state appear
 * in both the default and the tablet layout.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData

object `ComposableSingletons$WifiScanningScreenKt` {
    /**
     * Its receiver is LazyItemScope, so it can only run as an item body inside a lazy list. It
     * fills the row width and adds 16dp above and below, and the Box centers the indicator in that
     * space.
     */
    internal val `lambda$-1994109898`: @Composable (LazyItemScope.() -> Unit) = { 
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The indicator size comes from the loading.m style of the theme read through
            // LocalDSTheme, so it follows whatever theme is provided above the list.
            DSLoadingIndicator(style = LocalDSTheme.current.loading.m)
        }
    }

    /**
     * This is the idle state in the default layout. LocalIsTabletMode keeps whatever value the
     * surrounding composition provides.
     */
    internal val `lambda$357385986`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningIdle,
            onAction = {  },
        )
    }

    internal val `lambda$441472892`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningIdle,
            onAction = {  },
        )
    }

    /**
     * The override applies only to the content lambda. WifiScanningScreen and everything it
     * composes see tablet mode, while the rest of the tree keeps its own value. The referenced
     * lambda is looked up when this body runs, not when the object is set up.
     */
    internal val `lambda$264422460`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$441472892`)
    }

    /**
     * This is the network-list state, once directly and once below for the tablet wrapper at 64.
     */
    internal val `lambda$-1585112743`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningWithNetworks,
            onAction = {  },
        )
    }

    internal val `lambda$-1208382317`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningWithNetworks,
            onAction = {  },
        )
    }

    internal val `lambda$764623187`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$-1208382317`)
    }

    /**
     * This state has networks and a loading flag set together, covering the screen while a scan
     * refresh is still running.
     */
    internal val `lambda$-1331890149`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningWithNetworksLoading,
            onAction = {  },
        )
    }

    internal val `lambda$502727509`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningWithNetworksLoading,
            onAction = {  },
        )
    }

    internal val `lambda$222658197`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$502727509`)
    }

    /**
     * This is the success state, built from the same pairing of a plain lambda and a tablet
     * wrapper as the states above.
     */
    internal val `lambda$-80723251`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningSuccess,
            onAction = {  },
        )
    }

    internal val `lambda$1141973127`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningSuccess,
            onAction = {  },
        )
    }

    internal val `lambda$852392903`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$1141973127`)
    }

    /**
     * This is the empty state, covering how the screen lays out when it has no networks to list.
     */
    internal val `lambda$-46998761`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningEmpty,
            onAction = {  },
        )
    }

    internal val `lambda$1882261841`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningEmpty,
            onAction = {  },
        )
    }

    internal val `lambda$688665745`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$1882261841`)
    }

    /**
     * This is the error state. Because onAction does nothing, any retry control shown here has no
     * effect when used.
     */
    internal val `lambda$1885342738`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningError,
            onAction = {  },
        )
    }

    internal val `lambda$376853004`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningError,
            onAction = {  },
        )
    }

    internal val `lambda$-816743092`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$376853004`)
    }

    /**
     * This is the camera-permission-denied state. The wrapper at 154 shows it in tablet mode
     * through the lambda at 147.
     */
    internal val `lambda$-1217431939`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningCameraPermissionDenied,
            onAction = {  },
        )
    }

    internal val `lambda$1642819255`: @Composable () -> Unit = { 
        WifiScanningScreen(
            state = HardwareSetupPreviewData.wifiScanningCameraPermissionDenied,
            onAction = {  },
        )
    }

    internal val `lambda$-1075565705`: @Composable () -> Unit = { 
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$1642819255`)
    }
}
