/*
 * Hosts the legacy Home Compose UI (HomeMainViewLegacyWrapper) inside a FrameLayout so it can sit
 * in a classic Android view tree.
 * Configuration does not go through the composition: it is handed to a HomeRouterViewModel
 * resolved from Koin.
 */
package com.dralanex.piano.component.view.implementation

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.view.main.HomeMainViewLegacyWrapper
import org.koin.java.KoinJavaComponent

class HomeViewWrapper(context: Context) : FrameLayout(context) {
    init {
        val view = ComposeView(context).apply {
            // Keeps the composition until the view tree's lifecycle is destroyed, rather than
            // disposing it on window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                HomeMainViewLegacyWrapper()
            }
        }
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(view)
    }

    fun setConfig(config: HomeRouter.Config) {
        // Resolves the view model from Koin on every call and forwards the config to it; this view
        // stores none of it.
        KoinJavaComponent.inject<HomeRouterViewModel>(HomeRouterViewModel::class.java).value.configureAsync(config)
    }
}
