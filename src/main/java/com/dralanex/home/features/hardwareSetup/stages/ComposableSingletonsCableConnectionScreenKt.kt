/*
 * Holds reusable composable lambdas for the cable connection stage as mutable fields of a single
 * object, so every reader gets the same lambda instance. The first fields draw stage illustrations
 * inside a BoxScope and a refresh icon that takes its size and tint from the DSButtonStyle it is
 * given. The remaining fields render CableConnectionScreen with fixed states from
 * HardwareSetupPreviewData and an empty onAction. Each state has a plain render, an identical
 * copy, and a wrapper that composes that copy with LocalIsTabletMode provided as true. A wrapper
 * reads its sibling field each time it runs, so changing the sibling changes what the wrapper
 * shows.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.Dralanex.Home.Shared.R
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupIllustration
import com.dralanex.home.features.hardwareSetup.components.SetupLottieIllustration
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.icon_refresh
import com.dralanex.home.shared.resources.illustration_hardware_setup_connect_with_cable
import com.dralanex.home.shared.resources.illustration_hardware_setup_connected_with_cable
import com.dralanex.home.shared.resources.illustration_hardware_setup_could_not_find_piano

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsCableConnectionScreenKt {
    /**
     * Connecting-step illustration: hands SetupLottieIllustration both the raw
     * cable_connecting_piano resource and a drawable, and that function decides which one appears.
     * The BoxScope receiver means it can only be invoked from content laid out inside a Box.
     */
    internal var lambda_950424784: @Composable BoxScope.() -> Unit = {
        SetupLottieIllustration(
            R.raw.cable_connecting_piano,
            HomeRes.drawable.illustration_hardware_setup_connect_with_cable,
        )
    }

    /**
     * Connected-state illustration: a single static drawable with no raw animation resource.
     */
    internal var lambda_487721817: @Composable BoxScope.() -> Unit = {
        SetupIllustration(HomeRes.drawable.illustration_hardware_setup_connected_with_cable)
    }

    /**
     * Illustration for the outcome where the piano could not be found, also a single drawable.
     */
    internal var lambda_1497689676: @Composable BoxScope.() -> Unit = {
        SetupIllustration(HomeRes.drawable.illustration_hardware_setup_could_not_find_piano)
    }

    /**
     * Refresh icon for a button slot. The size comes from iconSize and the tint from contentColor
     * of the style passed in, so the icon follows whichever button style hosts it rather than
     * fixed values.
     */
    internal var lambda_1469471630: @Composable (DSButtonStyle) -> Unit = { dsButtonStyle ->
        DSIcon(
            iconResource = HomeRes.drawable.icon_refresh,
            modifier = Modifier.size(dsButtonStyle.iconSize),
            tint = dsButtonStyle.contentColor,
        )
    }

    /**
     * Same content as the previous icon field but a separate instance, so reassigning one leaves
     * the other unchanged.
     */
    internal var lambda_984823787: @Composable (DSButtonStyle) -> Unit = { dsButtonStyle ->
        DSIcon(
            iconResource = HomeRes.drawable.icon_refresh,
            modifier = Modifier.size(dsButtonStyle.iconSize),
            tint = dsButtonStyle.contentColor,
        )
    }

    /**
     * Idle state. The empty onAction discards every action, so controls still draw but interacting
     * with them changes nothing.
     */
    internal var lambda_1179567866: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionIdle,
                onAction = {},
            )
        }

    /**
     * Copy of the idle render. The wrapper below composes this copy, not the field above.
     */
    internal var lambda_574408476: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionIdle,
                onAction = {},
            )
        }

    /**
     * Wraps the idle copy so that CableConnectionScreen and everything beneath it reads
     * LocalIsTabletMode as true. The plain field above reads whatever value an enclosing provider
     * supplies.
     */
    internal var lambda_2015714340: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_574408476,
            )
        }

    /**
     * Idle variant that uses the cableConnectionIdleFunnel state.
     */
    internal var lambda_7547120: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionIdleFunnel,
                onAction = {},
            )
        }

    internal var lambda_1927891398: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionIdleFunnel,
                onAction = {},
            )
        }

    /**
     * Tablet wrapper around the funnel copy above.
     */
    internal var lambda_161573242: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_1927891398,
            )
        }

    /**
     * Loading state with actions ignored.
     */
    internal var lambda_596588892: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionLoading,
                onAction = {},
            )
        }

    internal var lambda_2019339826: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionLoading,
                onAction = {},
            )
        }

    /**
     * Tablet wrapper around the loading copy. It is the only place here that sets
     * LocalIsTabletMode for loading.
     */
    internal var lambda_1241998990: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_2019339826,
            )
        }

    /**
     * Loading state that uses cableConnectionLoadingWithSkip instead of plain loading.
     */
    internal var lambda_1697961143: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionLoadingWithSkip,
                onAction = {},
            )
        }

    internal var lambda_407006977: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionLoadingWithSkip,
                onAction = {},
            )
        }

    /**
     * Tablet wrapper around the loading-with-skip copy.
     */
    internal var lambda_1169575359: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_407006977,
            )
        }

    /**
     * Success state, rendered with the same empty action handler as the others.
     */
    internal var lambda_1397685163: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionSuccess,
                onAction = {},
            )
        }

    internal var lambda_582673909: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionSuccess,
                onAction = {},
            )
        }

    /**
     * Tablet wrapper around the success copy.
     */
    internal var lambda_450954571: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_582673909,
            )
        }

    /**
     * State from cableConnectionConfirmBluetoothBottomSheet. Whether the sheet appears depends
     * only on that state value.
     */
    internal var lambda_1179512238: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionConfirmBluetoothBottomSheet,
                onAction = {},
            )
        }

    internal var lambda_1777694616: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionConfirmBluetoothBottomSheet,
                onAction = {},
            )
        }

    /**
     * Tablet wrapper around the bottom-sheet copy, so the sheet is composed with LocalIsTabletMode
     * true.
     */
    internal var lambda_2017438808: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_1777694616,
            )
        }

    /**
     * Error state with actions discarded.
     */
    internal var lambda_1018483536: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionError,
                onAction = {},
            )
        }

    internal var lambda_1548564902: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionError,
                onAction = {},
            )
        }

    /**
     * Tablet wrapper around the error copy.
     */
    internal var lambda_1435831066: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_1548564902,
            )
        }

    /**
     * State from cableConnectionErrorWithLoading, which combines the error and loading cases in a
     * single value.
     */
    internal var lambda_1898266772: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionErrorWithLoading,
                onAction = {},
            )
        }

    internal var lambda_1507500226: @Composable () -> Unit =
        @Composable {
            CableConnectionScreen(
                state = HardwareSetupPreviewData.cableConnectionErrorWithLoading,
                onAction = {},
            )
        }

    /**
     * Last tablet wrapper. Like the others, it reads lambda_1507500226 when it runs, so that field
     * must already hold content before this lambda is composed.
     */
    internal var lambda_1210884734: @Composable () -> Unit =
        @Composable {
            CompositionLocalProvider(
                LocalIsTabletMode provides true,
                content = ComposableSingletonsCableConnectionScreenKt.lambda_1507500226,
            )
        }
}
