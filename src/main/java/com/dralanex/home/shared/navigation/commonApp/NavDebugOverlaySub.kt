package com.dralanex.home.shared.navigation.commonApp

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.navigation.commonApp.root.NavAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the nav-debug overlay visibility flag to [NavAction.NavDebugVisibilityChanged] actions.
 */
fun navDebugOverlaySub(appConfigRepository: AppConfigRepository): Flow<NavAction<Nothing>> =
    appConfigRepository.isNavDebugOverlayVisible.map { NavAction.NavDebugVisibilityChanged(it) }
