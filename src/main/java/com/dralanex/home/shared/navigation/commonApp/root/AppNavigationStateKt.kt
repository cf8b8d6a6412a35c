@file:JvmName("AppNavigationStateKt")

package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.Route

//the unwrapped current route, null while the app is covered or a modal is shown
val AppNavigationState<*>.visibleFeatureRoute: Route?
    get() {
        // any modal or covering overlay hides the feature route, whatever the modal's route is
        if (isCovered || topModal != null) return null
        // also null while the base stack is empty
        return currentRoute?.unwrap()
    }

//the topmost stack route of type T
inline fun <reified T : Route> AppNavigationState<*>.topStackRoute(): T? =
    stack.entries.asReversed().firstNotNullOfOrNull { it.route as? T }

//the topmost modal route of type T
inline fun <reified T : Route> AppNavigationState<*>.topModalRoute(): T? =
    modals.entries.asReversed().firstNotNullOfOrNull { it.route as? T }
