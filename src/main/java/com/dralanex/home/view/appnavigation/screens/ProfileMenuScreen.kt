/*
 * Screen composable that passes the given ProfileMenuViewModel unchanged to
 * ProfileMenuViewContainer and adds no layout, state or side effects of its own.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.features.profileMenu.ProfileMenuViewContainer
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewModel

@Composable
fun ProfileMenuScreen(viewModel: ProfileMenuViewModel) {
    ProfileMenuViewContainer(viewModel = viewModel)
}
