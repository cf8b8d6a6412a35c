package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.home.shared.platform.BasicViewModelLoggingInterceptor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.FlowAdapter
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.Subs
import com.dralanex.home.shared.platform.Updater
import com.dralanex.platform.navigation.Instance
import com.dralanex.platform.navigation.InstanceStore
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackAction
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.FlowCollector

//owns the app state and its navigation substate, keeping one destination instance per active route
class AppNavigationViewModel<S : Any, D : Instance, A : Any, F> private constructor(
    initial: S,
    updater: Updater<S, A, F>,
    effectHandler: EffectHandler<A, F>,
    //wraps a navigation action into an app action
    private val nav: (NavAction<*>) -> A,
    //projects the app state onto its navigation substate
    private val navigationOf: (S) -> AppNavigationState<*>,
    private val destinations: Destinations<S, *, D>,
    subs: Subs<S, A, *>,
) : StateDispatchEffectViewModel<S, A, F>(
    initial,
    updater,
    effectHandler,
    listOf(BasicViewModelLoggingInterceptor("AppNavigationViewModel")),
    subs,
) {
    /**
     * derived from the app state, so it changes only when a dispatched action changes that state
     */
    val navigation: StateFlow<AppNavigationState<*>> = state.mapState(navigationOf)

    /**
     * reads the store through a lambda, so each read sees the current instances rather than a copy
     */
    val debugRecorder: NavDebugRecorder = NavDebugRecorder { destinations.instances }

    //drops all destination instances once the view model scope ends
    init {
        // runs whether the scope completes normally or is cancelled
        viewModelScope.coroutineContext.job.invokeOnCompletion {
            destinations.clear()
        }
    }

    //keeps the destination instances in step with the active routes and records the navigation
    override fun onStateUpdated(inputState: S, outputState: S, action: A, effects: List<F>) {
        // sync runs before record so the recorder reads instances that match the new state
        destinations.sync(outputState)
        // records the substate after the update together with the action and effects that produced
        // it
        debugRecorder.record(navigationOf(outputState), action, effects.filterNotNull())
    }

    fun dispatchNav(action: NavAction<*>) {
        // navigation goes through the same dispatch and updater as every other app action, wrapped
        // by nav
        dispatch(nav(action))
    }

    fun dismissModal(key: String) {
        // dismissal is a Remove on the modal stack, addressed by the entry key
        dispatchNav(NavAction.Modal(StackAction.Remove(key)))
    }

    fun platformPopCompleted(key: String) {
        dispatchNav(NavAction.PlatformPopCompleted(key))
    }

    fun onErrorOverlay(action: ErrorOverlayAction) {
        dispatchNav(NavAction.ErrorOverlay(action))
    }

    val navigationAdapter: FlowAdapter<AppNavigationState<*>> get() = FlowAdapter(viewModelScope, navigation)

    //the destination instance for a route key, throws if the store has none
    fun instanceOf(key: String): D =
        destinations.instances[key] ?: error("No instance for route '$key'. Stack out of sync?")

    companion object {
        //builds the view model together with its destination store, whose factory needs the view model itself
        @Suppress("UNCHECKED_CAST")
        operator fun <S : Any, R : Route, D : Instance, A : Any, F> invoke(
            initial: S,
            updater: Updater<S, A, F>,
            navigation: (S) -> AppNavigationState<R>,
            nav: (NavAction<R>) -> A,
            destination: (AppNavigationViewModel<S, D, A, F>, R) -> D,
            effectHandler: EffectHandler<A, F>,
            subs: Subs<S, A, *>,
        ): AppNavigationViewModel<S, D, A, F> {
            // lateinit breaks the cycle where the store factory needs root and root needs the
            // store; the factory must not run before root is assigned, or reading it throws
            // UninitializedPropertyAccessException
            lateinit var root: AppNavigationViewModel<S, D, A, F>
            // root is read each time the factory is called, not when the lambda is created
            val store = InstanceStore<R, D> { route -> destination(root, route) }
            root = AppNavigationViewModel(
                initial,
                updater,
                effectHandler,
                nav as (NavAction<*>) -> A,
                navigation,
                Destinations<S, R, D>(store) { navigation(it).activeRoutes },
                subs,
            )
            return root
        }
    }

    //instance store synced with the routes of a state
    private class Destinations<S, R : Route, D : Instance>(
        private val store: InstanceStore<R, D>,
        private val routesOf: (S) -> List<R>,
    ) {
        val instances: Map<String, D> get() = store.instances

        fun sync(state: S) {
            // routes from both the base and modal stacks are kept, so modal destinations keep
            // their instances too
            store.sync(routesOf(state))
        }

        fun clear() {
            // an empty route list drops every instance the store holds
            store.sync(emptyList())
        }
    }
}

/**
 * Log tag; it does not appear in any of the code shown.
 */
private const val TAG = "AppNavigationViewModel"

// Maps every value of this StateFlow and only emits when the mapped value changes.
private fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateFlow<R> =
    object : StateFlow<R> {
        // Reads run transform again every time; the result is not cached.
        override val value: R
            get() = transform(this@mapState.value)

        override val replayCache: List<R>
            get() = listOf(value)

        override suspend fun collect(collector: FlowCollector<R>): Nothing {
            // Unset differs from any mapped value, so the first value is emitted even if it is
            // null.
            var last: Any? = Unset
            this@mapState.collect { value ->
                val mapped = transform(value)
                if (last === Unset || last != mapped) {
                    last = mapped
                    collector.emit(mapped)
                }
            }
        }
    }
