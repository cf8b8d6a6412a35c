/*
 * Screen composable that hands the supplied WelcomeViewModel to WelcomeScreenContainer and adds no
 * state or logic of its own.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeViewModel
import com.dralanex.home.view.welcome.WelcomeScreenContainer

@Composable
fun WelcomeScreen(viewModel: WelcomeViewModel) {
    WelcomeScreenContainer(viewModel = viewModel)
}
