/*
 * Reads orientation and dismissibility from a route after unwrapping one AppRoute layer. A route
 * that is not OrientationAware gets Unspecified orientation, and a route that is not DismissAware
 * counts as dismissible.
 */
@file:JvmName("AppRouteKt")

package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Route

internal fun Route.unwrap(): Route = (this as? AppRoute<*>)?.route ?: this

internal val Route.orientation: OrientationIntent
    get() = (this.unwrap() as? OrientationAware)?.orientation ?: OrientationIntent.Unspecified

internal fun Route.isUserDismissible(): Boolean =
    (this.unwrap() as? DismissAware)?.isDismissible ?: true
