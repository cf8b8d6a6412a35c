/*
 * Holds composable lambda values for the Bluetooth error screens. Two BoxScope lambdas draw the
 * same Bluetooth illustration resource through SetupIllustration, matching the type of
 * SetupStageLayout's illustration slot. The others render SetupBluetoothNotEnabledScreen or
 * SetupBluetoothPermissionsDeniedScreen with strings localized through getSharedRes() and no-op
 * actions. For each screen, a wrapper provides LocalIsTabletMode as true around a second,
 * identical rendering.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_bluetooth
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.compositionlocal.getSharedRes

internal val lambda285551026: @Composable BoxScope.() -> Unit = {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_bluetooth)
}

internal val lambda1832977313: @Composable BoxScope.() -> Unit = {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_bluetooth)
}

/**
 * Each localize call looks up a HardwareSetupStringKey at composition time, so the text follows
 * whatever SharedRes getSharedRes() returns in the current composition.
 */
internal val lambda1528781004: @Composable () -> Unit = {
    getSharedRes().let { sharedRes ->
        SetupBluetoothNotEnabledScreen(
            title = sharedRes.localize(HardwareSetupStringKey.BluetoothAllowTitle),
            subtitle = sharedRes.localize(HardwareSetupStringKey.BluetoothTurnOnSubtitle),
            buttonText = sharedRes.localize(HardwareSetupStringKey.BluetoothEnableButton),
            onPrimaryAction = {},
        )
    }

}

internal val lambda1585940498: @Composable () -> Unit = {
    getSharedRes().let { sharedRes ->
        SetupBluetoothNotEnabledScreen(
            title = sharedRes.localize(HardwareSetupStringKey.BluetoothAllowTitle),
            subtitle = sharedRes.localize(HardwareSetupStringKey.BluetoothTurnOnSubtitle),
            buttonText = sharedRes.localize(HardwareSetupStringKey.BluetoothEnableButton),
            onPrimaryAction = {},
        )
    }

}

/**
 * Providing true switches only the tablet-flag branches: the button loses full width, and
 * SetupStageLayout scrolls and caps the illustration. byWidthBreakpoint choices still follow the
 * actual width.
 */
internal val lambda62360402: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, content = lambda1585940498)
}

internal val lambda1129609237: @Composable () -> Unit = {
    getSharedRes().let { sharedRes ->
        SetupBluetoothPermissionsDeniedScreen(
            title = sharedRes.localize(HardwareSetupStringKey.BluetoothPermissionRequiredTitle),
            subtitle =
                sharedRes.localize(HardwareSetupStringKey.BluetoothPermissionGrantSubtitle),
            buttonText = sharedRes.localize(HardwareSetupStringKey.OpenSettingsButton),
            onPrimaryAction = {},
        )
    }

}

internal val lambda1717467931: @Composable () -> Unit = {
    getSharedRes().let { sharedRes ->
        SetupBluetoothPermissionsDeniedScreen(
            title = sharedRes.localize(HardwareSetupStringKey.BluetoothPermissionRequiredTitle),
            subtitle =
                sharedRes.localize(HardwareSetupStringKey.BluetoothPermissionGrantSubtitle),
            buttonText = sharedRes.localize(HardwareSetupStringKey.OpenSettingsButton),
            onPrimaryAction = {},
        )
    }

}

/**
 * Applies the same tablet-flag override as lambda62360402 to the permissions-denied rendering in
 * lambda1717467931.
 */
internal val lambda654331867: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, content = lambda1717467931)
}
