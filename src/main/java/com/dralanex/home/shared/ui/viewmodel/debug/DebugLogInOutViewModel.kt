/*
 * Keeps a debug log-in/log-out screen's state in step with the shared authentication state. The
 * init block seeds `auth` from the repository's current value. `onViewAppeared` then follows every
 * later change. `dispatch` runs the log-in or log-out use case with `isLoading` raised around it.
 * Only the collector writes `auth`; the actions only toggle `isLoading`.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.auth.AuthRepository
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.domain.useCase.debug.DebugLogInUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugLogOutUseCase
import com.dralanex.home.shared.platform.ViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugLogInOutViewModel : ViewModel<DebugLogInOutViewState>(
    initialState = DebugLogInOutViewState()
), KoinComponent {

    private val logInUseCase: DebugLogInUseCase by inject()
    private val logOutUseCase: DebugLogOutUseCase by inject()
    private val authRepository: AuthRepository<*> by inject()
    private val jwtDecoder: JwtDecoder by inject()
    private var authCollectJob: Job? = null

    init {
        // Reads a one-off snapshot of `state.value`, so the screen shows current auth before
        // collection starts. It also clears the default `isLoading = true`.
        mutableState.update {
            it.copy(
                isLoading = false,
                auth = authRepository.state.value.toViewState(jwtDecoder)
            )
        }
    }

    /**
     * Start observing authentication state after the screen has appeared.
     */
    override fun onViewAppeared() {
        if (authCollectJob?.isActive == true) return
        authCollectJob = viewModelScope.launch {
            // `collect` suspends while the flow keeps emitting, so it needs its own launched
            // coroutine. Later calls to `onViewAppeared` reuse the running collector.
            authRepository.state.collect { authState ->
                mutableState.update {
                    it.copy(auth = authState.toViewState(jwtDecoder))
                }
            }
        }
    }

    fun dispatch(action: DebugLogInOutViewAction) {
        // Each action launches a separate coroutine, so overlapping actions run concurrently and
        // the first to finish clears `isLoading`.
        when (action) {
            is DebugLogInOutViewAction.LogIn ->
                viewModelScope.launch {
                    mutableState.update { it.copy(isLoading = true) } // ui element -> loading state

                    logInUseCase.invoke(
                        email = action.email,
                        password = action.password
                    )

                    // Only the loading flag changes here; the resulting auth change arrives
                    // through the collector.
                    mutableState.update { it.copy(isLoading = false) }
                }

            is DebugLogInOutViewAction.LogOut -> viewModelScope.launch {
                mutableState.update { it.copy(isLoading = true) } // ui element -> loading state
                logOutUseCase.invoke()
                mutableState.update { it.copy(isLoading = false) }
            }
        }
    }
}

// The session's access token, decoded for display; SMP and Dralanex sessions both carry a jwtToken.
private fun AuthState<*>.toViewState(jwtDecoder: JwtDecoder): DebugAuthViewState {
    val token = when (val data = (this as? AuthState.LoggedIn<*>)?.authData) {
        is SmpAuthData -> data.jwtToken
        is DralanexAuthData -> data.jwtToken
        else -> null
    }
    return listOfNotNull(token?.let { AuthToken(id = "access", value = it) })
        .toViewState(this is AuthState.LoggedIn<*>, jwtDecoder)
}
