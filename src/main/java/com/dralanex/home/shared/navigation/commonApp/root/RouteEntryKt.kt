package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackState

/** Routes of all entries, in stack order. */
internal val <R : Route> StackState<RouteEntry<R>>.routes: List<R>
    get() = entries.map { it.route }

/** The route of the current entry, or null when there is none. */
internal val <R : Route> StackState<RouteEntry<R>>.currentRoute: R?
    get() = current?.route
