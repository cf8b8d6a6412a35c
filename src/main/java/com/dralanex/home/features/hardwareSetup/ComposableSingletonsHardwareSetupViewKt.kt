/*
 * Holds ready-made composable lambdas, each rendering HardwareSetupView with one fixed state from
 * HardwareSetupPreviewData and a dispatch that ignores every action. Each field is built once,
 * when the object is first accessed, by composableLambdaInstance with its own integer key. It is
 * then cast to a plain (Composer, Int) -> Unit so it can be passed wherever such a function is
 * expected. The states cover cable, Bluetooth, Wi-Fi, completed and connected setups, most of them
 * at default and tablet widths. The fields are internal with private setters, and nothing here
 * depends on call order.
 */
package com.dralanex.home.features.hardwareSetup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData

/**
 * Every field ends by casting the ComposableLambda returned by composableLambdaInstance to a
 * generic function type, which cannot be checked at runtime because function type parameters are
 * erased; this one suppression covers all those casts.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$HardwareSetupViewKt` {
    /**
     * Assigned once when the object initializes, so every read returns the same instance, and the
     * private setter stops code outside this object from replacing it.
     */
    internal var `lambda$_401738818`: (Composer, Int) -> Unit =
        composableLambdaInstance(-401738818, false, @Composable {
            // isTabletMode is left out, so the view's default value applies; dispatch = { } drops
            // each action, so controls render but change nothing.
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCableIdle,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    /**
     * Same state as the holder above, with isTabletMode = true. Most states come in such pairs,
     * default width first.
     */
    internal var `lambda$427350328`: (Composer, Int) -> Unit =
        composableLambdaInstance(427350328, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCableIdle,
                dispatch = { },
                isTabletMode = true
            )
        }) as (Composer, Int) -> Unit
        private set

    /**
     * The cable idle state with an unsupported piano, again as a default-width and tablet pair.
     */
    internal var `lambda$254774523`: (Composer, Int) -> Unit =
        composableLambdaInstance(254774523, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCableIdleWithUnsupportedPiano,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$_840903113`: (Composer, Int) -> Unit =
        composableLambdaInstance(-840903113, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCableIdleWithUnsupportedPiano,
                dispatch = { },
                isTabletMode = true
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$_395309457`: (Composer, Int) -> Unit =
        composableLambdaInstance(-395309457, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupBluetoothIdle,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$_1114739927`: (Composer, Int) -> Unit =
        composableLambdaInstance(-1114739927, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupBluetoothIdle,
                dispatch = { },
                isTabletMode = true
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$338738069`: (Composer, Int) -> Unit =
        composableLambdaInstance(338738069, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupBluetoothIdle,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    /**
     * The Wi-Fi connection error state appears only at default width, and no tablet field follows
     * it.
     */
    internal var `lambda$1070948033`: (Composer, Int) -> Unit =
        composableLambdaInstance(1070948033, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupWifiConnectionError,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$819436983`: (Composer, Int) -> Unit =
        composableLambdaInstance(819436983, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCableIdleWithUnsupportedPiano,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    /**
     * Wi-Fi scanning success, and the completed and connected states below it, all follow the
     * default-then-tablet order.
     */
    internal var `lambda$1441940815`: (Composer, Int) -> Unit =
        composableLambdaInstance(1441940815, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupWifiScanningSuccess,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$1535375881`: (Composer, Int) -> Unit =
        composableLambdaInstance(1535375881, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupWifiScanningSuccess,
                dispatch = { },
                isTabletMode = true
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$111144408`: (Composer, Int) -> Unit =
        composableLambdaInstance(111144408, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCompleted,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$2089375698`: (Composer, Int) -> Unit =
        composableLambdaInstance(2089375698, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupCompleted,
                dispatch = { },
                isTabletMode = true
            )
        }) as (Composer, Int) -> Unit
        private set

    internal var `lambda$_929813748`: (Composer, Int) -> Unit =
        composableLambdaInstance(-929813748, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupIsConnected,
                dispatch = { }
            )
        }) as (Composer, Int) -> Unit
        private set

    /**
     * This is the last tablet variant; a new preview field would copy this shape, with its own
     * key, the cast and a private setter.
     */
    internal var `lambda$_1839211002`: (Composer, Int) -> Unit =
        composableLambdaInstance(-1839211002, false, @Composable {
            HardwareSetupView(
                state = HardwareSetupPreviewData.hardwareSetupIsConnected,
                dispatch = { },
                isTabletMode = true
            )
        }) as (Composer, Int) -> Unit
        private set
}
