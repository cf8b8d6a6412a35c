/*
 * Connects the navigation view model to the UI: AppRoot takes it from the current Koin scope and
 * renders DralanexApp, start dispatches the Start action through the global Koin context, and
 * productViewManagers lists the React Native view managers.
 */
package com.dralanex.piano

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.facebook.react.uimanager.ViewManager
import com.dralanex.home.product.dralanex.DralanexApp
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.product.dralanex.DralanexAction
import com.dralanex.home.shared.product.dralanex.DralanexDestination
import com.dralanex.home.shared.product.dralanex.DralanexEffect
import com.dralanex.home.shared.product.dralanex.DralanexFunnel
import com.dralanex.home.shared.product.dralanex.DralanexHostProps
import com.dralanex.home.shared.product.dralanex.DralanexState
import com.dralanex.piano.component.view.implementation.DralanexHomeViewManager
import org.koin.compose.currentKoinScope
import org.koin.core.context.GlobalContext

@Composable
fun AppRoot(
    props: DralanexHostProps = DralanexHostProps(funnel = DralanexFunnel.None)
) {
    val scope = currentKoinScope()
    // Keying remember on scope keeps the resolved view model across recompositions and looks it up
    // again only when the scope changes.
    val viewModel = remember(scope) { scope.get<AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>>() }
    DralanexApp(root = viewModel, props = props)
}

/**
 * Dispatches [DralanexAction.Start] to the [AppNavigationViewModel] taken directly
 * from Koin's root scope.
 */
fun start() {
    // Koin must already be started, or GlobalContext.get() throws.
    GlobalContext.get()
        .get<AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>>()
        .dispatch(DralanexAction.Start)
}

/**
 * Each call builds a new one-item list holding a fresh manager.
 */
public fun productViewManagers(): List<ViewManager<*, *>> =
    kotlin.collections.listOf(DralanexHomeViewManager())
