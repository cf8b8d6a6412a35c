/*
 * Stores composable lambdas as single instances, each rendering WifiOtherNetworkScreen with a
 * preview data state and a no-op second argument. For each of two states there is a plain lambda,
 * an identical inner lambda, and a wrapper that runs the inner one with LocalIsTabletMode set to
 * true.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData

// Preview content for the "other network" Wi-Fi screen, in phone and tablet layouts.
internal object `ComposableSingletons$WifiOtherNetworkScreenKt` {
    /**
     * Phone layout of the wifiOtherNetworkEnteringCredentials state.
     */
    internal val `lambda$118373570`: @Composable () -> Unit = {
        WifiOtherNetworkScreen(HardwareSetupPreviewData.wifiOtherNetworkEnteringCredentials, {})
    }

    /**
     * Inner content run by lambda$1523418940.
     */
    internal val `lambda$_1492235268`: @Composable () -> Unit = {
        WifiOtherNetworkScreen(HardwareSetupPreviewData.wifiOtherNetworkEnteringCredentials, {})
    }

    /**
     * Renders the same content as `lambda$_1492235268` with LocalIsTabletMode set to true, giving
     * the tablet layout.
     */
    internal val `lambda$1523418940`: @Composable () -> Unit = {
        CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$_1492235268`)
    }

    /**
     * Same as lambda$118373570 but using the WithText preview state.
     */
    internal val `lambda$703439285`: @Composable () -> Unit = {
        WifiOtherNetworkScreen(HardwareSetupPreviewData.wifiOtherNetworkEnteringCredentialsWithText, {})
    }

    /**
     * Inner content run by lambda$_1071896081.
     */
    internal val `lambda$1689005743`: @Composable () -> Unit = {
        WifiOtherNetworkScreen(HardwareSetupPreviewData.wifiOtherNetworkEnteringCredentialsWithText, {})
    }

    /**
     * Tablet layout of the WithText state, mirroring lambda$1523418940.
     */
    internal val `lambda$_1071896081`: @Composable () -> Unit = {
        CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$1689005743`)
    }
}
