package com.dralanex.home.shared.services

import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.visibleFeatureRoute
import com.dralanex.home.shared.ui.router.HomeRoute
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.viewmodel.alert.AlertViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal fun AppNavigationState<*>.buttonSurface(): ButtonSurface {
    // With no visible feature route there is no button surface.
    val route = visibleFeatureRoute ?: return ButtonSurface.None
    // All home routes share one surface; other routes are told apart by their id.
    return if (route is HomeRoute) {
        ButtonSurface.HomeRouterScreens
    } else {
        ButtonSurface.RootScreen(route.id)
    }
}

/**
 * Automatic, per-screen wiring of the Piano Sphere Button to navigation.
 *
 * When a screen that declared a handler (see [SmartButtonRegistry.bind]) is the current screen,
 * a single click on the button invokes that handler, with no per-screen click handling. The
 * mechanism knows nothing about any specific action: it just reacts to "did the current screen
 * declare a button handler?" and plugs it in on the button press.
 *
 * It owns one `session`. On every change of the current screen (or of the registered handlers)
 * it reconciles:
 *  - current screen HAS a bound handler -> acquire (once) a `session` and, on `SINGLE_CLICK`,
 *    invoke THAT handler.
 *  - current screen has NO handler -> release any held `session`.
 *
 * "Current screen" comes from the route itself (the [HomeRouter]'s current `targetView`, or the
 * root screen's route id, depending on the root navigation's [ButtonSurface]).
 *
 * Owner is [SmartButtonOwner.HOME_MODULE].
 */
class SmartButtonNavigationCoordinator(
    private val smartButtonService: SMPSmartButtonService,
    homeRouter: HomeRouter,
    rootNavState: StateFlow<AppNavigationState<*>>,
    alertState: StateFlow<AlertViewState>,
    scope: CoroutineScope,
) : SmartButtonRegistry {

    /** Handler per screen route id. Observable so reconciliation re-runs when a screen (un)binds. */
    private val handlers = MutableStateFlow<Map<String, () -> Unit>>(emptyMap())

    /** The live session, while the current screen is bound. */
    private var session: SmartButtonSession? = null

    /**
     * The bound handler for the screen we are currently on, or `null` if it has none. Kept as
     * the single thing to invoke on a click.
     */
    @Volatile
    private var activeHandler: (() -> Unit)? = null

    /** Route ids of all screens that currently have a bound handler. */
    internal val boundScreenIds: Set<String>
        get() = handlers.value.keys

    init {
        scope.launch {
            // The screen that wants the button is whatever Home's own navigation currently
            // targets; combine it with the root navigation's button surface, the alert state and
            // the handler map so a (re)bind while the screen is current re-reconciles.
            combine(
                homeRouter.state.map { it.currentScreen.targetView?.id }.distinctUntilChanged(),
                rootNavState.map { it.buttonSurface() }.distinctUntilChanged(),
                // No screen gets the button while an alert is showing.
                alertState.map { !it.isShown }.distinctUntilChanged(),
                handlers,
            ) { routeId, surface, interactionAllowed, map ->
                val screenId = if (!interactionAllowed) null else when (surface) {
                    // This surface gives the button to no screen, even if some screens have bound
                    // handlers.
                    ButtonSurface.None -> null
                    ButtonSurface.HomeRouterScreens -> routeId
                    is ButtonSurface.RootScreen -> surface.routeId
                }
                // The pair is re-emitted when any input changes, including another screen's
                // binding. A repeat with the same handler is harmless, since a session is only
                // acquired while none is held.
                screenId to screenId?.let { map[it] }
            }.collect { (screenId, handler) -> reconcile(screenId, handler) }
        }
    }

    /**
     * Bind [onPress] as [screenId]'s handler. Re-reconciles (via [handlers]), so binding while
     * [screenId] is already the current screen acquires the `session` on the spot.
     * Releases the binding when [scope] completes.
     */
    override fun bind(screenId: String, scope: CoroutineScope, onPress: () -> Unit) {
        // `plus` replaces any entry for the same route, so the latest bind wins. `update` retries
        // on contention, so this lambda may run more than once.
        handlers.update { it.plus(screenId to onPress) }
        // Unbind when the screen's scope completes (e.g. it leaves composition). Guarded so we
        // never drop a binding that was just replaced by a newer one for the same route.
        scope.coroutineContext.job.invokeOnCompletion {
            // Identity check on the lambda: an older scope finishing removes the entry only if it
            // still holds its own `onPress`. If the job has already completed, this runs at once
            // and undoes the bind.
            handlers.update { current -> if (current[screenId] === onPress) current - screenId else current }
        }
    }

    /**
     * Make [handler] (the current screen's bound handler, or `null`) the active one and hold the
     * `session` iff a handler is bound. Acquires once and registers an action callback that
     * invokes the live handler on `SINGLE_CLICK`.
     */
    private fun reconcile(screenId: String?, handler: (() -> Unit)?) {
        // Publish the current action. The `session`'s action callback reads this on each click,
        // so screen transitions don't need to re-register it.
        activeHandler = handler
        // No `else`: with no handler and no session there is nothing to do.
        when {
            // Current screen claims the button -> hold the `session` (acquire once: keep the
            // existing `session` instead of re-registering).
            handler != null -> if (session == null) {
                // Reached only on the move from no session to a session. Later handler changes
                // just swap `activeHandler`, keeping one registration per session.
                val acquired = smartButtonService.acquire(SmartButtonOwner.HOME_MODULE)
                // Resolved at press time, so it is always the handler of the current screen.
                acquired.onAction { action ->
                    if (action == SMPDeviceStatusService.ButtonAction.SINGLE_CLICK) activeHandler?.invoke()
                }
                // Stored only after the callback is attached, so a held session always has its
                // click callback.
                session = acquired
                Log.i(TAG, "current screen '$screenId' has a handler -> acquiring Piano Sphere Button")
            }
            // Current screen claims nothing -> release any held `session`.
            session != null -> {
                Log.i(TAG, "current screen '$screenId' has no handler -> releasing Piano Sphere Button")
                session?.release()
                // Cleared so the next bound screen acquires a fresh session instead of reusing a
                // released one.
                session = null
            }
        }
    }

    private companion object {
        const val TAG = "SmartButtonNav"
    }
}
