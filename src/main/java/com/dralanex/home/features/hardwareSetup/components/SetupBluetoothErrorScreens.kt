/*
 * Provides two full-screen Bluetooth error steps, one for Bluetooth being off and one for denied
 * permissions, each built on SetupStageLayout with a decorative drawable and a single primary
 * button. Callers pass in all text and the button callback, so these composables keep no state and
 * localize nothing themselves. The two functions differ only in the drawable they show. Four
 * previews render each screen at phone-portrait and tablet-landscape sizes inside SmpHomePreview
 * with fixed English text.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.R
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.view.service.SmpHomePreview

/**
 * Shows the Bluetooth-off drawable; buttonTestId is handed to DSButton unchanged and is null by
 * default, and onPrimaryAction runs on each button click.
 */
@Composable
fun SetupBluetoothNotEnabledScreen(
    title: String,
    subtitle: String,
    buttonText: String,
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
    buttonTestId: String? = null,
) {
    val theme = LocalDSTheme.current
    // The tablet flag and the width breakpoint are read separately: the flag decides the button's
    // width below and byWidthBreakpoint decides its size, so a wide window with the flag false
    // gets the large style at full width.
    val isTabletMode = LocalIsTabletMode.current

    SetupStageLayout(
        title = title,
        subtitle = subtitle,
        illustration = {
            Image(
                painter = painterResource(R.drawable.ic_setup_bluetooth_off),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                alignment = Alignment.TopCenter,
            )
        },
        bottomContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val style = byWidthBreakpoint(
                    mobile = DSButtonStyles.primaryMedium(theme),
                    tablet = DSButtonStyles.primaryLarge(theme),
                )
                DSButton(
                    text = buttonText,
                    onClick = onPrimaryAction,
                    // Full-width button on phones only
                    modifier = if (!isTabletMode) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier
                    },
                    style = style,
                    testId = buttonTestId,
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Matches SetupBluetoothNotEnabledScreen line for line apart from the permission-denied drawable,
 * so layout edits must be made in both to keep the two screens alike.
 */
@Composable
fun SetupBluetoothPermissionsDeniedScreen(
    title: String,
    subtitle: String,
    buttonText: String,
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
    buttonTestId: String? = null,
) {
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current

    SetupStageLayout(
        title = title,
        subtitle = subtitle,
        illustration = {
            Image(
                painter = painterResource(R.drawable.ic_setup_location_permission_denied),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                alignment = Alignment.TopCenter,
            )
        },
        bottomContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val style = byWidthBreakpoint(
                    mobile = DSButtonStyles.primaryMedium(theme),
                    tablet = DSButtonStyles.primaryLarge(theme),
                )
                DSButton(
                    text = buttonText,
                    onClick = onPrimaryAction,
                    // Full-width button on phones only
                    modifier = if (!isTabletMode) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier
                    },
                    style = style,
                    testId = buttonTestId,
                )
            }
        },
        modifier = modifier,
    )
}

@PhonePortraitPreview
@Composable
fun SetupBluetoothNotEnabledScreenPreview() {
    SmpHomePreview {
        // Positional arguments fill title, subtitle and buttonText in that order, and the callback
        // does nothing.
        SetupBluetoothNotEnabledScreen("Turn on Bluetooth", "You need Bluetooth to connect to the SMP hardware.", "Enable", onPrimaryAction = {})
    }
}

@TabletLandscapePreview
@Composable
fun SetupBluetoothNotEnabledScreenPreviewTablet() {
    SmpHomePreview {
        // Same call as the phone preview; only the preview annotation changes the rendered size.
        SetupBluetoothNotEnabledScreen("Turn on Bluetooth", "You need Bluetooth to connect to the SMP hardware.", "Enable", onPrimaryAction = {})
    }
}

@PhonePortraitPreview
@Composable
fun SetupBluetoothPermissionsDeniedScreenPreview() {
    SmpHomePreview {
        SetupBluetoothPermissionsDeniedScreen("Bluetooth access required", "Allow Bluetooth, Nearby devices, and Location access in settings.", "Open Settings", onPrimaryAction = {})
    }
}

@TabletLandscapePreview
@Composable
fun SetupBluetoothPermissionsDeniedScreenPreviewTablet() {
    SmpHomePreview {
        SetupBluetoothPermissionsDeniedScreen("Bluetooth access required", "Allow Bluetooth, Nearby devices, and Location access in settings.", "Open Settings", onPrimaryAction = {})
    }
}
