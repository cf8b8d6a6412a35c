/*
 * Holds ready-made lambdas that render WifiConnectionScreen with each wifi-connection preview
 * state from HardwareSetupPreviewData, each passing a no-op trailing callback. Every state comes
 * in three forms: a plain one, an InTablet one with identical content, and a Tablet one. The
 * Tablet form wraps its InTablet lambda in CompositionLocalProvider, so the screen reads tablet
 * mode from LocalIsTabletMode rather than from its arguments. Object properties initialize in
 * declaration order, so each InTablet value must stay above the wrapper that references it.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData

// Preview content for WifiConnectionScreen in each state, plain and in tablet mode.
internal object `ComposableSingletons$WifiConnectionScreenKt` {
    /**
     * The empty trailing lambda makes the screen's callback do nothing, so interactions in the
     * preview have no effect.
     */
    internal val `enteringPassword` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionEnteringPassword) {}
    }
    /**
     * Same content as the plain entry; it exists to be the content handed to the tablet wrapper
     * below.
     */
    internal val `enteringPasswordInTablet` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionEnteringPassword) {}
    }
    internal val `enteringPasswordTablet` = @Composable {
        // The true value applies only to composables inside this provider's content, so the plain
        // entries keep the default from LocalIsTabletMode.
        CompositionLocalProvider(LocalIsTabletMode provides true, `enteringPasswordInTablet`)
    }
    internal val `enteringPasswordWithText` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionEnteringPasswordWithText) {}
    }
    internal val `enteringPasswordWithTextInTablet` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionEnteringPasswordWithText) {}
    }
    internal val `enteringPasswordWithTextTablet` = @Composable {
        CompositionLocalProvider(LocalIsTabletMode provides true, `enteringPasswordWithTextInTablet`)
    }
    internal val `enteringPasswordVisible` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionEnteringPasswordVisible) {}
    }
    internal val `enteringPasswordVisibleInTablet` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionEnteringPasswordVisible) {}
    }
    internal val `enteringPasswordVisibleTablet` = @Composable {
        CompositionLocalProvider(LocalIsTabletMode provides true, `enteringPasswordVisibleInTablet`)
    }
    internal val `connecting` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionConnecting) {}
    }
    internal val `connectingInTablet` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionConnecting) {}
    }
    internal val `connectingTablet` = @Composable {
        CompositionLocalProvider(LocalIsTabletMode provides true, `connectingInTablet`)
    }
    /**
     * Generic error state, kept apart from the login-failure state further down, which uses its
     * own preview data.
     */
    internal val `error` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionError) {}
    }
    internal val `errorInTablet` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionError) {}
    }
    internal val `errorTablet` = @Composable {
        CompositionLocalProvider(LocalIsTabletMode provides true, `errorInTablet`)
    }
    internal val `loginFailedError` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionLoginFailedError) {}
    }
    internal val `loginFailedErrorInTablet` = @Composable {
        WifiConnectionScreen(HardwareSetupPreviewData.wifiConnectionLoginFailedError) {}
    }
    internal val `loginFailedErrorTablet` = @Composable {
        // Same wrapper pattern as the earlier states; declaring it above loginFailedErrorInTablet
        // would hand the provider an uninitialized value.
        CompositionLocalProvider(LocalIsTabletMode provides true, `loginFailedErrorInTablet`)
    }
}
