/*
 * Drives a debug sign-in modal through a state, action and effect loop: the updater turns each
 * action into a new DebugAuthModalState plus effects, and the effect handler runs those effects.
 * Close and Proceed only forward an output to onOutput. LogIn and LogOut set isLoading and pass
 * the work to the use cases. Each path then ends in an AuthStateUpdated action that clears
 * isLoading and refreshes canProceed and the token view. The state follows outside login changes
 * only after onViewAppeared starts collecting.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.domain.useCase.debug.DebugLogInUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugLogOutUseCase
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The initial state is read synchronously from the current login flag and tokens, so the first
 * render already matches the session.
 */
class DebugAuthModalViewModel(
    private val loginStatus: LoginStatus,
    private val debugAuth: DebugAuth,
    private val logInUseCase: DebugLogInUseCase,
    private val logOutUseCase: DebugLogOutUseCase,
    private val jwtDecoder: JwtDecoder,
    private val onOutput: (DebugAuthOutput) -> Unit,
) : StateDispatchEffectViewModel<DebugAuthModalState, DebugAuthModalAction, DebugAuthModalEffect>(
        initialState =
            DebugAuthModalState(
                canProceed = loginStatus.isLoggedIn.value,
                auth = debugAuth.tokens.value.toViewState(loginStatus.isLoggedIn.value, jwtDecoder)
            ),
        updater =
            Updater { state, action ->
                // Collects the state update and emitted effects for this action
                with(UpdateScope<DebugAuthModalState, DebugAuthModalAction, DebugAuthModalEffect>(state)) {
                    when (action) {
                        DebugAuthModalAction.Close -> emit(DebugAuthModalEffect.Output(DebugAuthOutput.CloseRequested))
                        DebugAuthModalAction.Proceed -> emit(DebugAuthModalEffect.Output(DebugAuthOutput.ProceedRequested))
                        is DebugAuthModalAction.LogIn -> {
                            // isLoading is set before the effect runs and is cleared only when an
                            // AuthStateUpdated action arrives.
                            update(state.copy(isLoading = true))
                            emit(DebugAuthModalEffect.PerformLogIn(action.email, action.password))
                        }

                        DebugAuthModalAction.LogOut -> {
                            update(state.copy(isLoading = true))
                            emit(DebugAuthModalEffect.PerformLogOut)
                        }

                        is DebugAuthModalAction.AuthStateUpdated ->
                            update(
                                state.copy(
                                    isLoading = false,
                                    canProceed = action.isLoggedIn,
                                    auth = action.auth,
                                )
                            )
                    }
                    toPair()
                }
            },
        effectHandler =
            EffectHandler { effect, emit ->
                when (effect) {
                    is DebugAuthModalEffect.Output -> onOutput(effect.output)
                    is DebugAuthModalEffect.PerformLogIn -> {
                        logInUseCase.invoke(effect.email, effect.password)
                        // The state is re-read right after the use case returns, so loading ends
                        // even if no collector from onViewAppeared is running.
                        emit(authStateUpdated(loginStatus.isLoggedIn.value, debugAuth.tokens.value, jwtDecoder))
                    }

                    DebugAuthModalEffect.PerformLogOut -> {
                        logOutUseCase.invoke()
                        emit(authStateUpdated(loginStatus.isLoggedIn.value, debugAuth.tokens.value, jwtDecoder))
                    }
                }
            },
    ) {
    // Holds the single live collector, so each appearance replaces the one before it.
    private var authCollectJob: Job? = null

    override fun onViewAppeared() {
        // Cancelling first keeps repeated appearances from stacking collectors that would each
        // dispatch the same update.
        authCollectJob?.cancel()
        authCollectJob = viewModelScope.launch {
            // Re-emits whenever either the login flag or the token list changes, and turns each
            // pair into an AuthStateUpdated action.
            combine(
                loginStatus.isLoggedIn,
                debugAuth.tokens,
            ) { isLoggedIn, tokens ->
                authStateUpdated(isLoggedIn, tokens, jwtDecoder)
            }.collect(::dispatch)
        }
    }
}
