/*
 * Exposes the shared Koin HomeTabViewModel to callers outside Koin, looking it up on each read.
 */
package com.dralanex.home.shared.ui.viewmodel.homeTab

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object HomeTabModuleAdapter : KoinComponent {
    val homeTabViewModel: HomeTabViewModel
        get() = get<HomeTabViewModel>()
}
