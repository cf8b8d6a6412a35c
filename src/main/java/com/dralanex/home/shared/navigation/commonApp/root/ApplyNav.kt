/*
 * Reduces navigation actions into a new AppNavigationState. Stack and modal actions go through the
 * platform apply, with each route wrapped in a RouteEntry, and debug actions replace a single
 * field. The builders check the route's presentation kind, wrap a StackAction and call applyNav.
 */
package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.platform.navigation.ModalPresented
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackAction
import com.dralanex.platform.navigation.StackPresented
import com.dralanex.platform.navigation.apply

internal fun <R: Route> applyNav(state: AppNavigationState<R>, action: NavAction<R>): AppNavigationState<R> = when (action) {
    is NavAction.Stack -> {
        val newStack = state.stack.apply(
            action = action.action,
            entryOf = { RouteEntry(it) },
        )

        // Only SetItems may leave the base stack empty; any other stack action with an empty
        // result throws IllegalStateException.
        if (newStack.entries.isEmpty() && action.action !is StackAction.SetItems) {
            error("$action would empty the base stack")
        }

        state.copy(stack = newStack)
    }
    is NavAction.Modal -> {
        // Modals have no emptiness check, so dismissing the last modal is allowed.
        val newModals = state.modals.apply(
            action = action.action,
            entryOf = { RouteEntry(it) },
        )

        state.copy(modals = newModals)
    }
    is NavAction.PlatformPopCompleted -> {
        // Drops entries keyed by the popped id, but keeps the state when nothing matches or
        // nothing would remain. Example: [a, b] popped b gives [a], popped c keeps [a, b], and [a]
        // popped a keeps [a].
        val remaining = state.stack.entries.filterNot { it.key == action.poppedRouteId }
        when {
            remaining.isEmpty() -> state
            remaining.size == state.stack.entries.size -> state
            else -> state.copy(stack = state.stack.copy(entries = remaining))
        }
    }
    is NavAction.NavDebugVisibilityChanged -> {
        state.copy(isNavDebugInfoVisible = action.isVisible)
    }
    is NavAction.DebugOverlayChanged -> {
        state.copy(debugOverlay = action.overlay)
    }
    is NavAction.ErrorOverlay -> {
        // Error overlays never change navigation state here.
        state
    }
}

// ── Convenience builders ───────────────────────────────────────────────────────

internal fun <R : Route> AppNavigationState<R>.push(route: R): AppNavigationState<R> {
    // check throws IllegalStateException for non-stack routes.
    check(route is StackPresented) { "$route is not a stack route" }
    return applyNav(this, NavAction.Stack(action = StackAction.Push(route)))
}

internal fun <R : Route> AppNavigationState<R>.present(route: R): AppNavigationState<R> {
    check(route is ModalPresented) { "$route is not a modal route" }
    return applyNav(this, NavAction.Modal(action = StackAction.Push(route)))
}

/**
 * Has no presentation check and may empty the stack, because SetItems is exempt.
 */
internal fun <R : Route> AppNavigationState<R>.setStack(routes: List<R>): AppNavigationState<R> {
    return applyNav(this, NavAction.Stack(action = StackAction.SetItems(routes)))
}

internal fun <R : Route> AppNavigationState<R>.replace(id: String, route: R): AppNavigationState<R> {
    check(route is StackPresented) { "$route is not a stack route" }
    return applyNav(this, NavAction.Stack(action = StackAction.Replace(id = id, item = route)))
}

internal fun <R : Route> AppNavigationState<R>.pop(id: String): AppNavigationState<R> {
    return applyNav(this, NavAction.Stack(action = StackAction.Remove(id = id)))
}

/**
 * Matches by id alone, so any Route with the same id is removed.
 */
internal fun <R : Route> AppNavigationState<R>.pop(route: Route): AppNavigationState<R> = pop(route.id)

internal fun <R : Route> AppNavigationState<R>.dismiss(id: String): AppNavigationState<R> {
    return applyNav(this, NavAction.Modal(action = StackAction.Remove(id = id)))
}

internal fun <R : Route> AppNavigationState<R>.dismiss(route: Route): AppNavigationState<R> = dismiss(route.id)
