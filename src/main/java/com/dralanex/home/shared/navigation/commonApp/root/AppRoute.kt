/*
 * Wraps an inner route and reports that inner route's id as its own.
 */
package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.Route

internal interface AppRoute<A: Route> : Route {
    val route: A

    override val id: String
        get() = route.id
}
