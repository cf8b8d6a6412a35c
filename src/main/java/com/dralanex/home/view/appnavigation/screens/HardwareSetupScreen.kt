/*
 * Screen composable with no state or layout of its own that hands the given HardwareSetupViewModel
 * directly to HardwareSetupViewContainer.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.features.hardwareSetup.HardwareSetupViewContainer
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupViewModel

@Composable
fun HardwareSetupScreen(viewModel: HardwareSetupViewModel) {
    HardwareSetupViewContainer(viewModel)
}
