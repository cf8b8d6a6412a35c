/*
 * Debug unlock is allowed only while the visible feature route is the welcome, hardware-setup or
 * profile-menu route, and is refused for any other route.
 */
package com.dralanex.home.shared.navigation.commonApp

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupRoute
import com.dralanex.home.shared.features.profileMenu.ProfileMenuRoute
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.visibleFeatureRoute
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeRoute

internal fun AppNavigationState<*>.allowsDebugUnlock(): Boolean =
    when (visibleFeatureRoute) {
        is WelcomeRoute, is HardwareSetupRoute, is ProfileMenuRoute -> true
        else -> false
    }
