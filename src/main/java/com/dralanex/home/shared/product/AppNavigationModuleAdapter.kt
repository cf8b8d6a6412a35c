/*
 * Exposes the navigation root, the splash screen view model and the inbound URI router as
 * properties of one singleton object, each pulled from the Koin container.
 */
package com.dralanex.home.shared.product

import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.InboundUriRouter
import com.dralanex.home.shared.services.SplashScreenViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object AppNavigationModuleAdapter : KoinComponent {
    /**
     * Each getter calls get() on every read, so this object caches nothing and returns whatever
     * Koin supplies at that moment.
     */
    val navigationRoot: AppNavigationViewModel<*, *, *, *>
        get() = get()

    val splashScreenViewModel: SplashScreenViewModel
        get() = get()

    val inboundUriRouter: InboundUriRouter
        get() = get()
}
